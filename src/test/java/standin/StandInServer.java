package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;

/**
 * The vendor stand-in server for a test: a copy of a data folder (stubs/standin/data unless named) in
 * a temp folder, served on a free port that vendor.server points the app at.
 */
public class StandInServer extends ExternalResource {
    private final Path from;
    public File data;
    public VendorServer server;

    public StandInServer() {
        this(Paths.get("stubs/standin/data"));
    }

    public StandInServer(Path from) {
        this.from = from;
    }

    @Override
    protected void before() throws IOException {
        Path to = Files.createTempDirectory("standin");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        data = to.toFile();
        server = VendorServer.start(0, data);
        System.setProperty("vendor.server", "http://127.0.0.1:" + server.port());
    }

    /** Makes userId a paying (VIP) member in this test's copy of the data; the data that ships has none. */
    public void makeVip(String userId) throws IOException {
        Files.writeString(new File(data, "users/" + userId + ".json").toPath(), "{\"vip\": true}");
    }

    @Override
    protected void after() {
        System.clearProperty("vendor.server");
        server.stop();
        try (Stream<Path> files = Files.walk(data.toPath())) {
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
