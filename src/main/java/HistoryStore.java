/*
 * Keeps a shared stack of strings and saves it in MIDP record stores whose names start with '%'.
 * loadStack pushes the name of each such store. saveStack pops the top entry as the store name and
 * writes all remaining entries into that store's first record, so the stack is left empty.
 * restoreStack pops a name and puts that store's entries back on top of what remains.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Stack;

import javax.microedition.rms.RecordStore;

public final class HistoryStore {

  /**
   * Shared by all three methods; in saveStack and restoreStack the top entry names the store.
   */
  public static Stack stack = new Stack();

  public static void loadStack(RecordStore paramRecordStore) {
	if (ResourceIO.listStores(paramRecordStore) == null)
		return;
	String[] storeList = ResourceIO.listStores(paramRecordStore);
	for (int i = 0; i < storeList.length; i++) {
		// Only names with a leading '%' are taken, and the '%' is stripped, so "%ABC" pushes
		// "ABC".
		if (storeList[i].charAt(0) == '%')
			stack.push(storeList[i].toString().substring(1));
	}
  }


  public static void saveStack(RecordStore paramRecordStore) {
     	String recordList = "";
	String storeName = "";
	// An empty stack writes nothing.
	if (!stack.empty()) {
    		storeName = "%" + stack.pop().toString();
	}
	else
		return;

	// Pops top-down, so the text lists entries top first, each ended by '@'; an '@' inside an
	// entry becomes a space. Example: stack [A, B, X] with X on top gives store "%X" and text
	// "B@A@".
	while (!stack.empty()) {
		String storeEntry = stack.pop().toString();
		storeEntry = storeEntry.replace('@', ' ');
    		recordList = recordList + storeEntry + "@";
	}

	String storeString = "";


	byte[] storeBytes;
	storeString = recordList;

	paramRecordStore = null;
	try {

			// Opens, or creates, the store named by the popped entry; the store passed in is not
			// used.
			paramRecordStore = RecordStore.openRecordStore(storeName, true);
     			if (paramRecordStore == null)
     				return;

			ByteArrayOutputStream bout = new ByteArrayOutputStream();
                  	DataOutputStream dout = new DataOutputStream(bout);
                  	// writeUTF writes a two-byte length and then modified UTF-8, the form
                  	// readStoreString reads back with readUTF; text over 65535 encoded bytes
                  	// throws and is dropped by the catch.
                  	dout.writeUTF(storeString);
                  	storeBytes = bout.toByteArray();

     			// Record ids start at 1, so the first save adds record 1 and later saves overwrite
     			// it.
     			if (paramRecordStore.getNumRecords() == 0) {
       			paramRecordStore.addRecord(storeBytes, 0, storeBytes.length);
     			}
     			else {
       			paramRecordStore.setRecord(1, storeBytes, 0, storeBytes.length);
     			}

     		paramRecordStore.closeRecordStore();

                dout.close();
                bout.close();
   	}
   	catch (Exception localException1) {
   		// a store opened above is closed again
   		try {
   			if (paramRecordStore != null)
   				paramRecordStore.closeRecordStore();
   		}
   		catch (Exception localException2) {
   		}
   	}
  }


  /**
   * Pops a store name and puts that store's '@'-terminated entries back. Saved order is top
   * first, so each entry goes below the ones before it and the saved stack's order returns. The
   * text must end with '@' or indexOf returns -1 and substring throws.
   */
  public static void restoreStack(RecordStore paramRecordStore) {
     String storeString = "";

     if (!stack.empty()) {
        String storeName = "%" + stack.pop().toString();
        // A missing or unreadable store yields "" and the loop below adds nothing.
        storeString = ResourceIO.readStoreString(storeName, paramRecordStore);
     } else
        return;
     int bottom = stack.size();
     while (storeString.length() > 0) {
        int index = storeString.indexOf("@");
        String storeEntry = storeString.substring(0,index);
       storeString = storeString.substring(index + 1);
        stack.insertElementAt(storeEntry.toString(), bottom);
      }
  }
}
