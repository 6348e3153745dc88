/*
 * Runs a write check on both memories and records the result in a static flag. The internal probe
 * creates, looks up and deletes a hidden marker file through StorageRoots and keeps the name it
 * found. A two-line report is then written to a text file under StorageRoots.externalRoot. An
 * IOException during the report clears writeTestPassed.
 */
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public final class StorageCheck
{

    public static String lineSeparator = "\n";
    public static boolean writeTestPassed = false;

    /**
     * Clears the flag so a new check can be run and read.
     */
    public static void resetWriteTest()
    {
        writeTestPassed = false;
    }

    /**
     * Sets the flag first, so only an IOException while writing the report turns it false;
     * failures in the internal probe do not. internalWriteResult ends up as the found file name,
     * "0" if the file was not found, or null if listing failed.
     */
    public static void runWriteTest()
    {
        writeTestPassed = true;
        StorageRoots.createHiddenFile(".cynav.check.okay");
        StorageRoots.internalWriteResult = StorageRoots.findFileName(".cynav.check.okay");
        StorageRoots.deleteFile(".cynav.check.okay");
        FileConnection tmpFile = null;
        OutputStream os = null;
        try
        {
            tmpFile = (FileConnection) Connector.open(StorageRoots.externalRoot + "jsr-75_check.txt");
            // An existing report is truncated to zero length so the new lines replace the old ones
            // instead of following them.
            if (tmpFile.exists())
            {
                tmpFile.truncate(0);
            }
            else
            {
                tmpFile.create();
            }
            os = tmpFile.openOutputStream();
            String printNode;
            printNode = " File write permissions external memory: " + ".cynav.check.okay" + lineSeparator;
            os.write(printNode.getBytes());
            printNode = " File write permissions internal memory: " + StorageRoots.internalWriteResult + lineSeparator;
            os.write(printNode.getBytes());
            os.flush();
            os.close();
            tmpFile.close();
        } catch (IOException ioe)
        {
            // Closing is best effort: the stream and connection are closed if they were opened,
            // and errors from closing are ignored.
            writeTestPassed = false;
            try
            {
                if (os != null)
                {
                    os.close();
                }
                if (tmpFile != null)
                {
                    tmpFile.close();
                }
            } catch (IOException closeioe)
            {
            }
        }
    }
}
