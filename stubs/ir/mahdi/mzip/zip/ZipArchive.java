/*
 * Replacement for the mzip library's zip archiver, which no registry here serves: only the members
 * this app calls, handing the work on to zip4j. An empty password means none.
 */
package ir.mahdi.mzip.zip;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.io.IOException;

public class ZipArchive {

    /** Writes destinationFilePath holding the file, or the folder with its whole tree. */
    public static void zip(String targetPath, String destinationFilePath, String password) {
        ZipParameters parameters = new ZipParameters();
        if (!password.isEmpty()) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(EncryptionMethod.AES);
        }
        File target = new File(targetPath);
        try (ZipFile zipFile = new ZipFile(destinationFilePath, password.toCharArray())) {
            if (target.isDirectory()) {
                zipFile.addFolder(target, parameters);
            } else {
                zipFile.addFile(target, parameters);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Extracts every entry of the zip into destinationFolderPath. */
    public static void unzip(String targetZipFilePath, String destinationFolderPath, String password) {
        try (ZipFile zipFile = new ZipFile(targetZipFilePath, password.toCharArray())) {
            zipFile.extractAll(destinationFolderPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
