/*
 * Reads fixed-width airfield records through ResourceIO and parses them into shared static string
 * fields, which every parse overwrites, so callers must read nm, an, rs and the others right after
 * parseRecord or search returns. loadAirfields walks a whole file through parseHeader and appends
 * each record's ICAO code, latitude string and longitude string to three parallel Vectors. search
 * runs a binary search over a file sorted by ICAO code and leaves the matching record in the
 * statics. loadCountries separately slices countries.cfg into rows of ctry.
 */
import java.util.Vector;

/**
 * Provides access to the airfield database files.
 */
public final class AirfieldDb {

    /**
     * ICAO codes of the loaded airfields.
     */
    public static Vector     icaoCodes = new Vector();

    /**
     * Latitudes of the loaded airfields.
     */
    public static Vector     positions = new Vector();

    /**
     * Longitudes of the loaded airfields.
     */
    public static Vector     details   = new Vector();

    /**
     * Name of the airfield or airport.
     */
    public static String nm;

    /**
     * ICAO code for airports.
     */
    public static String an;

    /**
     * Runway surface for the airports.
     */
    public static String rs;

    /**
     * Length of the longest runway for the airports (m).
     */
    public static String rt;

    /**
     * The runways this airport has.
     */
    public static String rn;

    /**
     * Frequency of the airport (MHz).
     */
    public static String rk;

    /**
     * Altitude of the airport (ft).
     */
    public static String hh;

    /**
     * Latitude component of the airport's geographic location.
     */
    public static String gp;

    /**
     * Longitude component of the airport's geographic location.
     */
    public static String gl;

    /**
     * The code for this airfield's country of origin.
     */
    public static String cc;

    /**
     * The route entry NavData.loadSelection copied last.
     */
    public static String name, lat, lon, elevation, freq, type, surface, title, runways, distance;

    /**
     * Directory containing airport data files.
     */
    public static String resourceDir = "/res/airfields/";

    /**
     * Represents the data file.
     */
    public static String mfil = resourceDir+"usw1.fdb";

    public static int current = 0;


    /**
     * Each country record is 16 name characters, 16 correction characters, a 2-character code and
     * one line-break character, 35 in all.
     */
    static class CountryAttrs {
        public static final int NAME_LEN = 16;
        public static final int CORRECTION_LEN = 16 ;
        public static final int CODE_LEN = 2;
        public static final int LINEDBR_LEN = 1;
        public static final int TOT_RECORD_LEN = NAME_LEN + CORRECTION_LEN + CODE_LEN + LINEDBR_LEN;
    }

    /**
     * Length of one airfield record in characters; record n starts at offset n*65 in every file
     * read here.
     */
    private static int mrcl = 65;

    /**
     * One row per country: [0] name, [1] correction, [2] code, each trimmed.
     */
    public static String [][] ctry;

    public static int[] cindx;

    /**
     * Load a list of countries.
     */
    public static void loadCountries() {
        String fil ;
        String pr;
        fil = resourceDir+"countries.cfg";
        // Commas become spaces before slicing, so the trim below also strips any commas at the
        // ends of a field.
        pr = ResourceIO.readAllText(fil).replace(',', ' ');
        // Integer division drops a trailing partial record; a 700-byte file yields 20 countries.
        int ctr = (ResourceIO.resourceSize(fil) / CountryAttrs.TOT_RECORD_LEN);
        ctry = new String[ctr][3];
        cindx = new int[ctr];

        int i=0, ios = 0;
        while (i<ctr) {
            ctry[i][0] = pr.substring(ios, ios+CountryAttrs.NAME_LEN).trim();
            ios+=CountryAttrs.NAME_LEN;
            ctry[i][1] = pr.substring(ios, ios+CountryAttrs.CORRECTION_LEN).trim();
            ios+=CountryAttrs.CORRECTION_LEN;
            ctry[i][2] = pr.substring(ios, ios+CountryAttrs.CODE_LEN).trim();
            ios+=CountryAttrs.CODE_LEN;
            i++;
            // Skips the line-break character that ends each record, keeping ios at the start of
            // the next one.
            ios++;
        }
    }

    /**
     * Fills only the fields shared with loadAirfields: name at columns 7-23, ICAO code at 24-28,
     * latitude at 45-52 (7 characters), longitude at 52-60 (8 characters) and country code at
     * 60-62.
     */
    private static void parseHeader(final String source) {
        source.substring(0, 6);
        nm = source.substring(7, 23);  //name of airport
        an = source.substring(24, 28).trim();
        if (an.compareTo("    ")==0){
            an = "n/a";
        }
        gp = source.substring(45, 52);
        gl = source.substring(52,60);
        cc = source.substring(60,62);
        // Runway length is three digits of tens of metres with a zero appended, so "370" becomes
        // "3700"; left untrimmed, it lets parseRecord match a blank length as "   0".
        rt = source.substring(29, 32)+"0";
    }

    /**
     * Parse an airport data record.
     *
     * @param source   Specifies the airport data source (file).
     * @param ins      Specifies the index of the record to load from the source.
     */
    public static void parseRecord(final String source, final int ins){

        // Reads record number ins as one 65-character string; parseHeader must run first because
        // the runway-length check below tests the rt it sets.
        String l = ResourceIO.readString(source, mrcl, ins);
        final String tt = l;
        parseHeader(l);
        // Column 28 holds a one-letter surface code; a letter not listed below is kept as the raw
        // letter.
        rs = tt.substring(28,29);
        if (rs.compareTo(" ")==0){
            rs = "n/a";
        } else {
            if (rs.compareTo("A")==0){
                rs = "Asphalt";
            }
            if (rs.compareTo("C")==0){
                rs = "Concrete";
            }
            if (rs.compareTo("L")==0){
                rs = "Loam";
            }
            if (rs.compareTo("S")==0){
                rs = "Sand";
            }
            if (rs.compareTo("Y")==0){
                rs = "Clay";
            }
            if (rs.compareTo("G")==0){
                rs = "Gras";
            }
            if (rs.compareTo("V")==0){
                rs = "Gravel";
            }
        }
        if (rt.compareTo("   0")==0){
            rt = "n/a";
        }
        // Columns 36-41 have their spaces turned into zeros; "10000" means not available, and
        // otherwise a sixth digit is added (5 after a final 2 or 7, else 0) and a dot is put after
        // three digits, so "01232" becomes "012.325".
        rk = tt.substring(36,41);
        rk = rk.replace(' ','0');
        if (rk.compareTo("10000")==0){
            rk = "n/a";
        } else {
            if (!(rk.substring(4,5).compareTo("2")==0 || rk.substring(4,5).compareTo("7")==0))
                rk=rk+"0";
            else
                rk=rk+"5";
            rk = rk.substring(0,3)+"."+rk.substring(3,6);
        }
        // Columns 32-34 and 34-36 hold the two runway numbers, blanks read as zeros.
        String sph = tt.substring(32,34);
        sph = sph.replace(' ','0');
         String epi = tt.substring(34,36);
        epi = epi.replace(' ','0');
        int st0,st1;
        try{
        st0 = Integer.parseInt(sph);
        st1 = Integer.parseInt(epi);
        // Equal numbers give a single two-digit runway, for example 9 becomes "09"; 0 means not
        // available.
        if (st0 == st1) {
            if (st0 == 0) {
                rn = "n/a";
            } else {
                rn = ""+st0;
                if (rn.length()==1){
                    rn = "0"+rn;
                }
            }
        } else {
            // Numbers 18 apart are the two ends of one runway, so 9 and 27 give "09/27" and 27 and
            // 9 give "27/09" after padding.
            if ((Math.max(st0, st1) - Math.min(st0, st1)) == 18) {
                rn = ""+st0+"/"+st1;
                if (rn.length()== 4) {
                    rn = (st0 < 10) ? "0"+rn : st0+"/0"+st1;
                }
            } else {
                // Otherwise both are brought into 1-18 and each is shown with its opposite end: 9
                // and 30 give "09/27 - 12/30".
                if (st0>18) st0 = st0-18;
                if (st1>18) st1 = st1-18;
                rn = ""+st1+"/"+(st1+18);
                if (rn.length()==4){
                    rn = "0"+rn;
                }
                rn = ""+st0+"/"+(st0+18)+" - "+rn;
                if(rn.length()==12) rn = "0"+rn;
            }
        }
        // Columns 41-45 hold the elevation in metres; 100 becomes 100*328083/100000 = 328 ft,
        // truncated by integer division.
        sph = tt.substring(41,45);
        if (sph.compareTo("    ")==0) {
            hh = "n/a";
        } else { // let's convert meters into feet
            sph = sph.trim();
            hh = ""+(Integer.parseInt(sph)*328083/100000);
        }
        } catch (NumberFormatException n) {
            rn="error";
            hh="error";
        }
    }

    /**
     * Load all airfields from the airfield database file specified.
     *
     * @param source   Specifies the ariport database source.
     */
    public static void loadAirfields(final String source) {
        // Reads all whole records in one call, then walks them from last to first, so the Vectors
        // receive entries in reverse file order.
        int ab = (ResourceIO.resourceSize(source) / mrcl);
        String pr = ResourceIO.readString(source, (ab*mrcl), 0);
        while(ab>0){
            ab = ab - 1;
            parseHeader(pr.substring(ab*mrcl));
            // The Vectors are never cleared here, so each call adds to what earlier calls loaded.
            icaoCodes.addElement(an);
            positions.addElement(gp);
            details.addElement(gl);
        }
    }

    /**
     * Integer division ignores a trailing partial record.
     */
    private static int countRecords(final String ia) {
        return ResourceIO.resourceSize(ia) / mrcl;
    }

   /**
        * Split records function.
        * This function separates the whole data into individual inputs,
        * keeping the first 23 characters of each record.
        */
    public static String[] splitRecords(final String source){
        // Each entry is the first 23 characters of a record, covering the leading field and the
        // name columns that parseHeader reads as nm.
        String [] fil = new String[countRecords(source)];
        int i;
        String pr = ResourceIO.readAllText(source);
        for(i=0;i<fil.length;i++){
            fil[i] = pr.substring(i*mrcl, (i*mrcl)+23);
        }
        return fil;
    }


    /**
        * Perform binary search for an ICAO code in a sorted database file
        * and load the matching record.
         * @param name    Path prefix of the database file.
         * @param num     File name part; its first character precedes the pattern's first character, the rest follows it.
         * @param pattern ICAO code to find.
         * @return        True if successful.
        */
    public static boolean search(final String name, final String num, final String pattern) {
        boolean flag = false;
        // An empty pattern, or one whose first character falls outside the character range
        // '0'..'Z', returns false without opening a file.
        if (pattern.length() > 0 && pattern.charAt(0) >= '0' && pattern.charAt(0) <= 'Z') {
            // The file name puts the pattern's first character after the first character of num,
            // so num "ab" with pattern "KXYZ" opens name + "aKb".
            final String fil = name+num.charAt(0)+pattern.charAt(0)+num.substring(1);
            int i = 0;
            final int len = countRecords(fil);
            // Classic binary search over records i..hp: each probe parses the middle record and
            // compares the pattern with the trimmed code an, so the file must be sorted ascending
            // by that code; with 7 records the first probe is record 3.
            int hp = len - 1;
            while(flag==false && (i<=hp)){
                int hlen = (hp + i)/2;
                parseRecord(fil, hlen);
                int ret = pattern.compareTo(an);
                if(ret==0){
                    flag = true;
                    parseRecord(fil, hlen); // To make sure the right values have been put.
                }
                else if(ret<0) hp = hlen - 1;
                else if(ret>0) i = hlen + 1;
            }
        }
        // On failure the statics still hold the last record probed.
        return flag;
    }

}
