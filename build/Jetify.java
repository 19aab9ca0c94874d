// Rewrites the AARs named on the command line in place with Jetifier's default mapping (support library -> AndroidX).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/**
 * Each command-line argument is one AAR path; an empty argument list transforms nothing.
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        for (String name : args) {
            // The transformed AAR goes to a sibling file with a ".jetified" suffix, so the input
            // is only read while the output is written.
            File aar = new File(name), out = new File(name + ".jetified");
            processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
            // Moving the result over the original completes the in-place rewrite; an exception
            // from transform2 ends main before this move, leaving that AAR and any later ones
            // unchanged.
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
