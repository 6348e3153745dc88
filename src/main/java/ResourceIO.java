/*
 * Static helpers that read bundled resources through getResourceAsStream and that list, delete and
 * read MIDP record stores. Failures are caught: the resource readers print the trace and return
 * null, or 0 from resourceSize, and the store helpers return null or "" or do nothing.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public class ResourceIO {

  /**
   * Reads up to byteCount bytes from the start of the resource; paramInt is not used and skip(0)
   * moves nothing. A short read leaves the rest of the array zero.
   */
  public static final byte[] readBytes(String path, int byteCount, int paramInt) {
    try {
      InputStream localInputStream = ResourceIO.class.getResourceAsStream(path);

      byte[] arrayOfByte = new byte[byteCount];
      localInputStream.skip(0L);
      localInputStream.read(arrayOfByte);
      localInputStream.close();
      return arrayOfByte;
    } catch (IOException ex) {
      ex.printStackTrace();
    }return null;
  }

  /**
   * Reads block number block, of size blockSize. For example, size 20 and block 3 start at byte
   * 60. skip and read can return short, and the bytes are decoded in the platform charset.
   */
  public static final String readString(String path, int blockSize, int block) {
    try {
      InputStream localInputStream = ResourceIO.class.getResourceAsStream(path);

      StringBuffer linebuf = new StringBuffer();

      byte[] arrayOfByte = new byte[blockSize];
      localInputStream.skip(blockSize * block);
      localInputStream.read(arrayOfByte);

      linebuf.append(new String(arrayOfByte));
      localInputStream.close();
      return linebuf.toString();
    } catch (IOException ex) {
      ex.printStackTrace();
    }return null;
  }

  /**
   * Returns available() from a freshly opened stream as the resource's size.
   */
  public static final int resourceSize(String path) {
    try {
      InputStream localInputStream = ResourceIO.class.getResourceAsStream(path);
      int fsize = localInputStream.available();
      localInputStream.close();
      return fsize;
    } catch (IOException ex) {
      ex.printStackTrace();
    }return 0;
  }

  /**
   * Reads one byte at a time and decodes each byte on its own, so only single-byte characters come
   * through intact.
   */
  public static final String readAllText(String path) {
    try {
      InputStream localInputStream = ResourceIO.class.getResourceAsStream(path);

      StringBuffer linebuf = new StringBuffer();

      byte[] arrayOfByte = new byte[1];
      while (localInputStream.read(arrayOfByte) != -1)
        linebuf.append(new String(arrayOfByte));
      localInputStream.close();
      return linebuf.toString();
    } catch (IOException ex) {
      ex.printStackTrace();
    }return null;
  }

  /**
   * The RecordStore argument is not used; any failure, such as a missing store, is ignored.
   */
  public static final void deleteStore(String paramString, RecordStore paramRecordStore) {
    try {
      RecordStore.deleteRecordStore(paramString);
    }
    catch (Exception localRecordStoreException) {
    }
  }

  /**
   * listRecordStores gives null when the suite has no stores, so null means either none or a
   * failure.
   */
  public static final String[] listStores(RecordStore paramRecordStore) {
    try {
      return RecordStore.listRecordStores();
    }
    catch (Exception localRecordStoreException) {
    }
    return null;
  }

  /**
   * Opens an existing store only, because create is false, and reads record 1 with readUTF, the
   * format saveStack writes. A missing store or record ends in "".
   */
  public static final String readStoreString(String path, RecordStore paramRecordStore) {
    paramRecordStore = null;
    try {
      paramRecordStore = RecordStore.openRecordStore(path, false);
      if (paramRecordStore == null) {
        return "";
      }

      byte[] arrayOfByte = paramRecordStore.getRecord(1);

      ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
      DataInputStream localDataInputStream = new DataInputStream(localByteArrayInputStream);

      String str = localDataInputStream.readUTF();
      localDataInputStream.close();
      localByteArrayInputStream.close();
      paramRecordStore.closeRecordStore();

      return str;
    } catch (Exception localException) {
      // a store opened above is closed again
      try {
        if (paramRecordStore != null)
          paramRecordStore.closeRecordStore();
      } catch (Exception localException2) {
      }
    }return "";
  }
}
