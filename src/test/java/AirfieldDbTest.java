/*
 * Checks AirfieldDb and RecordColumns against the resource files. search fills AirfieldDb's static
 * fields for a found code, and parseRecord turns blank fields into "n/a" and some malformed ones
 * into "error". loadCountries and loadAirfields fill the country table and the airfield overview,
 * and the split methods cut files into records. All tests share that static state, so each
 * assertion reads the fields right after the call that set them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AirfieldDbTest {

    private static final String RECORDS = "/res/records.fdb";

    @Test
    public void searchFindsACodeInTheSortedFileOfItsFirstLetter() {
        // The fields keep the file's raw text, so nm keeps its trailing spaces, which buildRoute
        // trims.
        assertTrue(AirfieldDb.search(AirfieldDb.resourceDir, "a.fdb", "LSZH"));
        assertEquals("LSZH", AirfieldDb.an);
        assertEquals("Zurich          ", AirfieldDb.nm);
        assertEquals("Concrete", AirfieldDb.rs);
        assertEquals("3700", AirfieldDb.rt);
        assertEquals("14/32 - 16/34", AirfieldDb.rn);
        assertEquals("118.100", AirfieldDb.rk);
        assertEquals("1417", AirfieldDb.hh);
        assertEquals("N472753", AirfieldDb.gp);
        assertEquals("E0083257", AirfieldDb.gl);
        assertEquals("CH", AirfieldDb.cc);
        assertTrue(AirfieldDb.search(AirfieldDb.resourceDir, "a.fdb", "LFSB"));
        assertTrue(AirfieldDb.search(AirfieldDb.resourceDir, "a.fdb", "LSZS"));
    }

    @Test
    public void searchMissesAnUnknownCodeAndOneOutsideTheRange() {
        // Both an absent code and an empty code give false.
        assertFalse(AirfieldDb.search(AirfieldDb.resourceDir, "a.fdb", "LSZZ"));
        assertFalse(AirfieldDb.search(AirfieldDb.resourceDir, "a.fdb", ""));
        // lower case lies above 'Z': no file is opened
        assertFalse(AirfieldDb.search(AirfieldDb.resourceDir, "no-such-file", "lszh"));
    }

    @Test
    public void parseRecordReadsBlankFieldsAsNotAvailable() {
        // Record 0 has blank fields, and each of them reads as "n/a".
        AirfieldDb.parseRecord(RECORDS, 0);
        assertEquals("n/a", AirfieldDb.rs);
        assertEquals("n/a", AirfieldDb.rt);
        assertEquals("n/a", AirfieldDb.rk);
        assertEquals("n/a", AirfieldDb.rn);
        assertEquals("n/a", AirfieldDb.hh);
    }

    @Test
    public void parseRecordFieldRules() {
        // Records 1 to 3 show frequency, runway and elevation text in several forms, and they come
        // out as plain strings such as "09/27 - 12/30" and "3280".
        AirfieldDb.parseRecord(RECORDS, 1);
        assertEquals("Gras", AirfieldDb.rs);
        assertEquals("1230", AirfieldDb.rt);
        assertEquals("121.025", AirfieldDb.rk);
        assertEquals("09/27", AirfieldDb.rn);
        assertEquals("328", AirfieldDb.hh);
        AirfieldDb.parseRecord(RECORDS, 2);
        assertEquals("X", AirfieldDb.rs);
        assertEquals("118.100", AirfieldDb.rk);
        assertEquals("09/27 - 12/30", AirfieldDb.rn);
        assertEquals("0", AirfieldDb.hh);
        AirfieldDb.parseRecord(RECORDS, 3);
        assertEquals("118.175", AirfieldDb.rk);
        assertEquals("36", AirfieldDb.rn);
        assertEquals("3280", AirfieldDb.hh);
        AirfieldDb.parseRecord(RECORDS, 4);
        // Record 4's runway and elevation fields read as "error".
        assertEquals("error", AirfieldDb.rn);
        assertEquals("error", AirfieldDb.hh);
    }

    @Test
    public void countriesAndTheAirfieldOverviewLoad() {
        AirfieldDb.loadCountries();
        // The country table has five rows: name, an empty second column and the code.
        assertEquals(5, AirfieldDb.ctry.length);
        assertEquals("Switzerland", AirfieldDb.ctry[0][0]);
        assertEquals("", AirfieldDb.ctry[0][1]);
        assertEquals("CH", AirfieldDb.ctry[0][2]);
        // icaoCodes is cleared first so that the count of 14 reflects this load alone.
        AirfieldDb.icaoCodes.removeAllElements();
        AirfieldDb.loadAirfields(AirfieldDb.mfil);
        assertEquals(14, AirfieldDb.icaoCodes.size());
        // walked from the last record to the first
        assertEquals("EDDF", AirfieldDb.icaoCodes.elementAt(0));
        assertEquals("N500200", AirfieldDb.positions.elementAt(0));
        assertEquals("E0083414", AirfieldDb.details.elementAt(0));
        assertEquals("LSZH", AirfieldDb.icaoCodes.elementAt(13));
    }

    @Test
    public void recordColumnsSplitWholeTwentyCharacterRecords() {
        // Each whole 20-character record splits into a header, a middle, a tail and the tail's
        // first four characters.
        RecordColumns.splitRecords("/res/strip", 20);
        assertEquals(2, RecordColumns.headers.size());
        assertEquals("LSZB", RecordColumns.headers.elementAt(1));
        assertEquals("N465451", RecordColumns.middles.elementAt(1));
        assertEquals("E0072957", RecordColumns.tails.elementAt(1));
        assertEquals("E007", RecordColumns.shortTails.elementAt(1));
        // This file yields no whole record, so every column stays empty.
        RecordColumns.splitRecords("/res/airfields/8EN48", 20);
        assertEquals(0, RecordColumns.headers.size());
        assertEquals(0, RecordColumns.shortTails.size());
        // a trailing line break is no record
        String[] names = AirfieldDb.splitRecords(RECORDS);
        assertEquals(5, names.length);
        // The fifth record keeps its 23 characters.
        assertEquals(23, names[4].length());
    }
}
