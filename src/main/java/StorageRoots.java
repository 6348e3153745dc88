/*
 * Scans the device's filesystem roots to choose an internal root for hidden files and an external
 * root for marker and report files. It also creates, finds and deletes files under them.
 * detectRoots must run before markIfKeyMatches, since the latter reads the root list it builds.
 * Every file operation swallows IOException, apart from findFileName, which prints the trace and
 * returns null.
 */
import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * Filesystem Scanning
 */

public final class StorageRoots
{

    /**
     * Encodes the upper-case root list into the hidden file name written by markIfKeyMatches.
     */
    private static KeyCipher tagCipher;
    /**
     * Hashes the root list for comparison with expectedHash.
     */
    public static KeyCipher recordCipher;
    public static String expectedHash, rootList, keyCodeA, keyCodeB;
    private static String upperRootList, keyName, internalRoot, phoneMemoryRoot, cDriveRoot, memoryCardRoot, mmcRoot, eDriveRoot,
            phoneRoot, xmitKeyPrefix;
    /**
     * Root for hidden and probe files; it defaults to the phone root until detectRoots finds a
     * better match.
     */
    private static String currentRoot;
    /**
     * Root for marker files and the write-check report; it defaults to the SD root.
     */
    public static String externalRoot;
    private static String root1Root;
    private static String hiddenFilePrefix;
    public static String internalWriteResult;

    static
    {
        tagCipher = new KeyCipher(".djr*8.3jf1.pd3,".getBytes());
        recordCipher = new KeyCipher("78<jnf3#$),@d-=.".getBytes());
        rootList = null;
        internalRoot = "file:///Internal/";
        phoneMemoryRoot = "file:///Phone memory/";
        cDriveRoot = "file:///c:/";
        memoryCardRoot = "file:///Memory card/";
        mmcRoot = "file:///Mmc/";
        eDriveRoot = "file:///e:/";
        phoneRoot = "file:///phone/";
        externalRoot = "file:///SD/";
        root1Root = "file:///root1/";
        currentRoot = phoneRoot;
        keyCodeA = "7EF73305B06C4088";
        keyCodeB = "3DC18E66E5338AA3";
        hiddenFilePrefix = ".xcv15";
        xmitKeyPrefix = "xmit_key_";
        expectedHash = "";
        upperRootList = "";
        keyName = "";
        internalWriteResult = "false";
    }

    /**
     * Joins every listed root into rootList with an "x" before each, then matches substrings to
     * choose the roots. The checks run in order, so a later match wins. With both "c:" and "Phone
     * memory" listed, currentRoot ends as the phone memory root. With both "e:" and "Mmc" listed,
     * externalRoot ends as the Mmc root. A root1 listing also sets NavData.fontSize to 10.
     */
    public static void detectRoots()
    {
        try
        {
            for (Enumeration all = FileSystemRegistry.listRoots(); all.hasMoreElements();)
            {
                rootList = rootList + "x" + (String) all.nextElement();
            }
            if (rootList.indexOf("root1") != -1)
            {
                currentRoot = root1Root;
                externalRoot = root1Root;
                NavData.fontSize = 10;
            }
            if (rootList.indexOf("c:") != -1)
            {
                currentRoot = cDriveRoot;
            }
            if (rootList.indexOf("Internal") != -1)
            {
                currentRoot = internalRoot;
            }
            if (rootList.indexOf("Phone memory") != -1)
            {
                currentRoot = phoneMemoryRoot;
            }
            if (rootList.indexOf("e:") != -1)
            {
                externalRoot = eDriveRoot;
            }
            if (rootList.indexOf("Memory card") != -1)
            {
                externalRoot = memoryCardRoot;
            }
            if (rootList.indexOf("Mmc") != -1)
            {
                externalRoot = mmcRoot;
            }
        } catch (SecurityException securitye)
        {
            return;
        }
    }

    /**
     * Only when the hash of the raw root list equals expectedHash does it create a hidden file
     * named by the prefix plus the encoded upper-case list.
     */
    public static void markIfKeyMatches()
    {
        upperRootList = rootList.toUpperCase();
        if (recordCipher.hash(rootList).compareTo(expectedHash) == 0)
        {
            keyName = new String(tagCipher.encode(upperRootList));
            createHiddenFile(hiddenFilePrefix + keyName);
        }
    }

    /**
     * Makes a new hidden, read-only file under currentRoot. If create fails, for example because
     * the file already exists, the IOException is dropped and the attributes are not set.
     */
    public static void createHiddenFile(String filename)
    {
        try
        {
            FileConnection filecon = (FileConnection) Connector.open(currentRoot + filename);
            filecon.create();
            filecon.setHidden(true);
            filecon.setReadable(true);
            filecon.setWritable(false);
            filecon.close();
        } catch (IOException ioe)
        {
        }
    }

    /**
     * Creates an empty file under externalRoot whose name is xmitKeyPrefix followed by mFile.
     */
    public static void createMarkerFile(String mFile)
    {
        try
        {
            FileConnection filecon = (FileConnection) Connector.open(externalRoot + xmitKeyPrefix + mFile);
            filecon.create();
            filecon.close();
        } catch (IOException ioe)
        {
        }
    }

    /**
     * Clears the hidden and read-only attributes before deleting, because files made by
     * createHiddenFile are not writable.
     */
    public static void deleteFile(String filename)
    {
        FileConnection filecon = null;
        try
        {
            filecon = (FileConnection) Connector.open(currentRoot + filename);
            filecon.setHidden(false);
            filecon.setReadable(true);
            filecon.setWritable(true);
            filecon.delete();
            filecon.close();
        } catch (IOException ioe)
        {
            try
            {
                if (filecon != null)
                {
                    filecon.close();
                }
            } catch (IOException closeioe)
            {
            }
        }
    }

    /**
     * Lists currentRoot with hidden files included, which is needed to see files made by
     * createHiddenFile. It returns the first name matching the pattern, "0" if nothing matches or
     * the file no longer exists, and null on an IOException.
     */
    public static String findFileName(String namePattern)
    {
        try
        {
            FileConnection fileconn = (FileConnection) Connector.open(currentRoot);
            Enumeration filelist = fileconn.list(namePattern, true);
            if (filelist.hasMoreElements())
            {
                String fileName = filelist.nextElement().toString();
                fileconn.close();
                fileconn = (FileConnection) Connector.open(currentRoot + fileName);
            }
            else
            {
                fileconn.close();
                return "0";
            }
            if (!fileconn.exists())
            {
                fileconn.close();
                return "0";
            }
            String fileName = fileconn.getName();
            fileconn.close();
            return fileName;
        } catch (IOException ioe)
        {
            ioe.printStackTrace();
            return null;
        }
    }
}
