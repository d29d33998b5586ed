import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Build step: writes the settings file etc/p/be.p, a serialized app.ap holding the application,
 * miscellaneous and user-default properties read from ap.properties, mp.properties and
 * up.properties in the given folder. Run with target/classes on the class path.
 */
public class MakeSettings {

    public static void main(String[] args) throws IOException {
        Path source = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Files.createDirectories(target.getParent());
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(target.toFile()))) {
            out.writeObject(new app.ap(load(source.resolve("ap.properties")),
                    load(source.resolve("mp.properties")), load(source.resolve("up.properties"))));
        }
    }

    private static Properties load(Path file) throws IOException {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file.toFile())) {
            properties.load(in);
        }
        return properties;
    }
}
