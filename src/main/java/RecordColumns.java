/*
 * Reads a stored string, cuts it into 20-character records and fills four shared static vectors
 * with slices of each record, clearing them first so they hold only the latest call's records.
 */
import java.util.Vector;

/**
 * Splits stored records into fixed-width columns.
 */
public final class RecordColumns {


    /**
     * Index k in every vector refers to the same record.
     */
    public static Vector headers = new Vector(), middles = new Vector(),
            tails = new Vector(), shortTails = new Vector();

    public static void splitRecords(String recordStore, int cols) {
        
        /* 
         * Columns in a single 20 character record:
         * - 0..3: header
         * - 4..10: middle
         * - 11..18: tail
         * - 11..14: short tail
        */
        
        headers.removeAllElements();
        middles.removeAllElements();
        tails.removeAllElements();
        shortTails.removeAllElements();
        
        // Fill columns;
        
        int records_array_length = 0;
        
        // A size of zero or less leaves all four vectors empty.
        if ( (records_array_length = ResourceIO.resourceSize(recordStore)) > 0 ) {
            
            String storage_buffer = ResourceIO.readString(recordStore, records_array_length,0);
            
            // Begin parsing
            
            for( int i = 0; i <= records_array_length - 20; i += 20 ) {
                
                // With 45 characters, records start at 0 and 20 and the last five characters are
                // dropped; character 19 of each record is never read.
                headers.addElement(storage_buffer.substring(i, i + 4));
                middles.addElement(storage_buffer.substring(i + 4, i + 11));
                tails.addElement(storage_buffer.substring(i + 11, i + 19));
                // The short tail is the first four characters of the tail.
                shortTails.addElement(storage_buffer.substring(i + 11, i + 15));
                
            }
            
        }

    }
    
}
