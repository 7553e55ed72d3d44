/*
 * Reads a comma-separated file whose first line names the columns, learns lagged links between its
 * series with TimeSeriesDiscovery, and prints each link with its p-value and strength, followed by
 * the learned model. The optional second and third arguments choose the time column and the
 * method.
 */
import com.valsafen.learning.structure.causal.TimeSeriesDiscovery;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Learns a dynamic network from a CSV of time steps and prints its links and
 * its model.
 *
 * <pre>java -cp "target/classes:target/lib/*" examples/TimeSeriesExample.java data.csv [timeColumn] [svar|pcmci]</pre>
 */
public class TimeSeriesExample {

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("Usage: TimeSeriesExample data.csv [timeColumn] [svar|pcmci]");
            System.exit(1);
        }
        // An empty file has no header line, so the get(0) below throws.
        List<String> lines = Files.readAllLines(Path.of(args[0]));
        // The limit of -1 keeps trailing empty cells, so "a,b," gives three columns, the last one
        // empty.
        List<String> columns = Arrays.asList(lines.get(0).split(",", -1));
        List<List<String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isBlank()) {
                rows.add(Arrays.asList(line.split(",", -1)));
            }
        }
        String timeColumn = args.length > 1 ? args[1] : null;
        // With no third argument, null is handed to parse to pick the method.
        TimeSeriesDiscovery.Method method = TimeSeriesDiscovery.Method.parse(args.length > 2 ? args[2] : null);

        TimeSeriesDiscovery.Result result = TimeSeriesDiscovery.fromRows(columns, rows, timeColumn)
                .withMethod(method).learn();
        System.out.println(method + " links:");
        for (TimeSeriesDiscovery.LaggedLink link : result.getLinks()) {
            System.out.printf("  %-16s p-value %-10.3g strength %.3f%n", link, link.getPValue(), link.getStrength());
        }
        System.out.println(result.toDynamicModel("series", "Series").toString(2));
    }
}
