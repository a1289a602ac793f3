/*
 * Replacement for the mzip library's rar extractor, which no registry here serves: only the member
 * this app calls, handing the work on to junrar.
 */
package ir.mahdi.mzip.rar;

import com.github.junrar.Junrar;
import com.github.junrar.exception.RarException;

import java.io.File;
import java.io.IOException;

public class RarArchive {

    /** Extracts every entry of the rar archive into destination, making that folder first. */
    public static void extractArchive(String archive, String destination) {
        File folder = new File(destination);
        folder.mkdirs();
        try {
            Junrar.extract(new File(archive), folder);
        } catch (RarException | IOException e) {
            e.printStackTrace();
        }
    }
}
