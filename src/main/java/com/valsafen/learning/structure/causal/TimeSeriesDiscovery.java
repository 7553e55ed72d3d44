package com.valsafen.learning.structure.causal;

import com.valsafen.learning.structure.exception.StructureLearningException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Learns the links of a dynamic network from time-ordered series rather than
 * from independent rows.
 *
 * <p><b>SVAR</b> stacks the lagged series into extra variables and runs the
 * search there, with tiers so that no link runs from a later step back to an
 * earlier one. <b>PCMCI</b> is a two-stage procedure: the first stage selects
 * candidate parents of each variable at every lag, and only those parents
 * condition the tests that decide the links. Its tests can be corrected for
 * false discoveries over every link tested, and the p-values are reported.</p>
 *
 * <p>From the discovered structure the class fits each conditional table,
 * a regression for continuous series and a smoothed counted table for
 * labelled ones, and emits a complete dynamic network as JSON.</p>
 */
public class TimeSeriesDiscovery {

    /**
     * Default depth of the lagged search.
     */
    public static final int DEFAULT_MAX_LAG = 1;

    /**
     * Default search.
     */
    public static final StructureDiscovery.Algorithm DEFAULT_ALGORITHM = StructureDiscovery.Algorithm.BOSS;

    /**
     * The separator between a variable and its lag in the names of the
     * lagged columns.
     */
    static final String LAG_MARK = "__lag";

    private final List<String> names;
    private final double[][] series;
    private final String[][] labels;
    private final List<List<String>> states;
    private final List<String> times;
    private final String timeColumn;
    private int maxLag = DEFAULT_MAX_LAG;
    private StructureDiscovery.Algorithm algorithm = DEFAULT_ALGORITHM;
    private Consumer<StructureDiscovery> settings = learner -> {
    };
    private Method method = Method.SVAR;
    private double significanceLevel = PcmciSearch.DEFAULT_SIGNIFICANCE_LEVEL;
    /**
     * When this is null, the first stage of PCMCI uses significanceLevel.
     */
    private Double pcSignificanceLevel;
    private double falseDiscoveryRate = 0.0;
    private FalseDiscoveryRate.Procedure falseDiscoveryProcedure = FalseDiscoveryRate.Procedure.BENJAMINI_HOCHBERG;

    /**
     * Most distinct values a labelled series may hold.
     */
    public static final int MAX_STATES = 20;

    /**
     * The search behind a dynamic network.
     */
    public enum Method {

        /**
         * Search the stacked dataset of lagged variables, as the other
         * structure learners do.
         */
        SVAR,

        /**
         * Two-stage procedure with conditional independence tests at every
         * lag.
         */
        PCMCI;

        /**
         * Parses a method name, defaulting to SVAR.
         *
         * @param text method name, nullable
         *
         * @return method
         */
        public static Method parse(String text) {
            // A blank name selects SVAR, and any other name is matched ignoring case and
            // surrounding spaces.
            if (text == null || text.trim().isEmpty()) {
                return SVAR;
            }
            for (Method method : values()) {
                if (method.name().equalsIgnoreCase(text.trim())) {
                    return method;
                }
            }
            throw new StructureLearningException("Unknown time-series method '" + text + "'; use svar or pcmci.");
        }
    }

    /**
     * Creates the learner over continuous series, one per variable, one value
     * per time step.
     *
     * @param names variable names
     * @param series series, one array per variable
     * @param times labels of the time steps, nullable
     * @param timeColumn name of the time column, nullable
     */
    public TimeSeriesDiscovery(List<String> names, double[][] series, List<String> times, String timeColumn) {
        this(names, series, null, times, timeColumn);
    }

    /**
     * Creates the learner over labelled series, which fit smoothed
     * conditional tables instead of regressions.
     *
     * @param names variable names
     * @param labels series, one array per variable, one label per time step
     * @param times labels of the time steps, nullable
     * @param timeColumn name of the time column, nullable
     *
     * @return learner
     */
    public static TimeSeriesDiscovery categorical(List<String> names, String[][] labels, List<String> times,
            String timeColumn) {
        return new TimeSeriesDiscovery(names, null, labels, times, timeColumn);
    }

    private TimeSeriesDiscovery(List<String> names, double[][] series, String[][] labels, List<String> times,
            String timeColumn) {
        // When series is null, labels must not be null, since its length is read directly.
        int count = series != null ? series.length : labels.length;
        if (names.isEmpty() || count != names.size()) {
            throw new IllegalArgumentException("One series per variable is needed; got " + count + " for "
                    + names.size() + " names");
        }
        // Every series is checked against the step count of the first.
        int steps = series != null ? series[0].length : labels[0].length;
        for (int v = 0; v < count; v++) {
            if ((series != null ? series[v].length : labels[v].length) != steps) {
                throw new IllegalArgumentException("Every series must have the same number of steps");
            }
        }
        this.names = Collections.unmodifiableList(new ArrayList<>(names));
        this.series = series;
        this.labels = labels;
        if (labels != null) {
            List<List<String>> found = new ArrayList<>();
            for (String[] variable : labels) {
                // States are kept in sorted order, and table rows and the states array are indexed
                // in that same order.
                TreeSet<String> distinct = new TreeSet<>(Arrays.asList(variable));
                found.add(new ArrayList<>(distinct));
            }
            this.states = found;
        } else {
            this.states = null;
        }
        // Without a time column the steps are named "step" and numbered from 1.
        this.timeColumn = timeColumn == null ? "step" : timeColumn;
        if (times == null) {
            List<String> numbered = new ArrayList<>();
            for (int t = 1; t <= steps; t++) {
                numbered.add(String.valueOf(t));
            }
            this.times = numbered;
        } else {
            // Time labels must match the steps one to one.
            if (times.size() != steps) {
                throw new IllegalArgumentException("One time label per step is needed");
            }
            this.times = new ArrayList<>(times);
        }
    }

    /**
     * Reads a tabular dataset whose rows hold time steps: one column names
     * the step and is excluded from the variables, and every other column is
     * one series. Rows are ordered by the step labels, numerically when every
     * label is a number and alphabetically otherwise, so the data may arrive
     * in any order. When any column holds words, every series is read as
     * labelled.
     *
     * @param columns column names
     * @param rows data rows
     * @param timeColumn name of the time column, nullable
     *
     * @return learner
     */
    public static TimeSeriesDiscovery fromRows(List<String> columns, List<List<String>> rows, String timeColumn) {
        int timeIndex = timeColumn == null ? -1 : columns.indexOf(timeColumn);
        if (timeColumn != null && timeIndex < 0) {
            throw new StructureLearningException("The time column '" + timeColumn + "' is not in the data");
        }
        List<List<String>> ordered = new ArrayList<>(rows);
        if (timeIndex >= 0) {
            int ti = timeIndex;
            // Steps are sorted as numbers only when every row's time label parses; a single text
            // label makes the whole sort alphabetical, where "10" comes before "9".
            boolean numeric = true;
            for (List<String> row : ordered) {
                if (parse(row.get(ti)) == null) {
                    numeric = false;
                    break;
                }
            }
            Comparator<List<String>> byTime;
            if (numeric) {
                // Ascending sort by numeric time label.
                byTime = Comparator.comparingDouble(candidate -> parse(candidate.get(ti)));
            } else {
                byTime = Comparator.comparing(candidate -> candidate.get(ti));
            }
            // The sort is stable, so rows with equal time labels keep their input order.
            ordered.sort(byTime);
        }
        List<String> names = new ArrayList<>();
        List<Integer> indices = new ArrayList<>();
        for (int c = 0; c < columns.size(); c++) {
            if (c == timeIndex) {
                continue;
            }
            names.add(columns.get(c));
            indices.add(c);
        }
        List<String> times = timeIndex >= 0 ? new ArrayList<>() : null;
        for (List<String> row : ordered) {
            if (times != null) {
                times.add(row.get(timeIndex));
            }
        }
        // A single non-numeric cell anywhere makes every series labelled, numbers included, as
        // with "1" and "2".
        boolean categorical = false;
        for (List<String> row : ordered) {
            for (int index : indices) {
                String cell = row.get(index);
                // Blank cells are rejected because a gap would shift every lag that reads across
                // it.
                if (cell == null || cell.trim().isEmpty()) {
                    throw new StructureLearningException("Time-series discovery needs every step filled; '"
                            + columns.get(index) + "' is empty on a row. Fill or remove the gap first.");
                }
                if (parse(cell) == null) {
                    categorical = true;
                }
            }
        }
        if (categorical) {
            String[][] labels = new String[names.size()][ordered.size()];
            for (int v = 0; v < names.size(); v++) {
                Set<String> distinct = new HashSet<>();
                for (int r = 0; r < ordered.size(); r++) {
                    // Labels are trimmed so that " a" and "a" count as one state.
                    labels[v][r] = ordered.get(r).get(indices.get(v)).trim();
                    distinct.add(labels[v][r]);
                }
                // A labelled series with more than MAX_STATES distinct values is rejected, because
                // it is most likely measurements read as text.
                if (distinct.size() > MAX_STATES) {
                    throw new StructureLearningException("Time-series discovery reads this series as categories,"
                            + " because a column holds text, and '" + names.get(v) + "' has " + distinct.size()
                            + " distinct values. A series mixing categories and measurements is not supported:"
                            + " bin the measurements first.");
                }
            }
            return categorical(names, labels, times, timeColumn);
        }
        double[][] series = new double[names.size()][ordered.size()];
        for (int r = 0; r < ordered.size(); r++) {
            for (int v = 0; v < names.size(); v++) {
                series[v][r] = parse(ordered.get(r).get(indices.get(v)));
            }
        }
        return new TimeSeriesDiscovery(names, series, times, timeColumn);
    }

    private static Double parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            double value = Double.parseDouble(text.trim());
            // NaN and infinities count as non-numeric.
            return Double.isFinite(value) ? value : null;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Sets the deepest lag searched.
     *
     * @param maxLag deepest lag, at least 1
     *
     * @return this learner
     */
    public TimeSeriesDiscovery withMaxLag(int maxLag) {
        if (maxLag < 1) {
            throw new IllegalArgumentException("The maximum lag must be at least 1, got " + maxLag);
        }
        this.maxLag = maxLag;
        return this;
    }

    /**
     * Sets the search algorithm run over the stacked variables of the SVAR
     * method.
     *
     * @param algorithm algorithm
     *
     * @return this learner
     */
    public TimeSeriesDiscovery withAlgorithm(StructureDiscovery.Algorithm algorithm) {
        this.algorithm = algorithm == null ? DEFAULT_ALGORITHM : algorithm;
        return this;
    }

    /**
     * Applies additional settings to the underlying structure discovery.
     *
     * @param settings settings
     *
     * @return this learner
     */
    public TimeSeriesDiscovery withSearchSettings(Consumer<StructureDiscovery> settings) {
        // A null setting falls back to a no-op.
        this.settings = settings == null ? learner -> {
        } : settings;
        return this;
    }

    /**
     * Sets the method used to learn the links.
     *
     * @param method method
     *
     * @return this learner
     */
    public TimeSeriesDiscovery withMethod(Method method) {
        this.method = method == null ? Method.SVAR : method;
        return this;
    }

    /**
     * Sets the level the PCMCI tests are decided at; it also applies to the
     * first stage unless {@link #withPcSignificanceLevel} sets that apart.
     *
     * @param significanceLevel level, between 0 and 1
     *
     * @return this learner
     */
    public TimeSeriesDiscovery withSignificanceLevel(double significanceLevel) {
        // The negated test also rejects NaN.
        if (!(significanceLevel > 0 && significanceLevel < 1)) {
            throw new IllegalArgumentException("Significance level must be in (0, 1), got " + significanceLevel);
        }
        this.significanceLevel = significanceLevel;
        return this;
    }

    /**
     * Sets the level of PCMCI's first stage apart from the final tests.
     * Ignored by the stacked search. Pass {@code null} to tie the two levels.
     *
     * @param pcSignificanceLevel level, between 0 and 1, or null
     *
     * @return this learner
     */
    public TimeSeriesDiscovery withPcSignificanceLevel(Double pcSignificanceLevel) {
        if (pcSignificanceLevel != null
                && !(pcSignificanceLevel > 0 && pcSignificanceLevel < 1)) {
            throw new IllegalArgumentException("Significance level must be in (0, 1), got " + pcSignificanceLevel);
        }
        this.pcSignificanceLevel = pcSignificanceLevel;
        return this;
    }

    /**
     * Corrects the PCMCI p-values for the many links tested at once by
     * controlling the false discovery rate, with Benjamini-Hochberg by
     * default.
     *
     * @param rate false discovery rate q between 0 and 1, 0 for no correction
     * @param procedure way the correction is computed, nullable
     *
     * @return this learner
     */
    public TimeSeriesDiscovery withFalseDiscoveryRate(double rate,
            FalseDiscoveryRate.Procedure procedure) {
        // The negated test also rejects NaN; a rate of 0 turns the correction off.
        if (!(rate >= 0 && rate <= 1)) {
            throw new IllegalArgumentException(
                    "A false discovery rate is in (0, 1], or 0 for none; got " + rate);
        }
        this.falseDiscoveryRate = rate;
        this.falseDiscoveryProcedure = procedure == null
                ? FalseDiscoveryRate.Procedure.BENJAMINI_HOCHBERG : procedure;
        return this;
    }

    /**
     * A link between two lags of two variables, kept with the evidence it
     * rests on.
     */
    public static final class LaggedLink {
        private final String parent;
        private final String child;
        private final int lag;
        private final double pValue;
        private final double strength;

        LaggedLink(String parent, String child, int lag) {
            this(parent, child, lag, Double.NaN, Double.NaN);
        }

        LaggedLink(String parent, String child, int lag, double pValue, double strength) {
            this.parent = parent;
            this.child = child;
            this.lag = lag;
            this.pValue = pValue;
            this.strength = strength;
        }

        /**
         * The tested p-value of the link; NaN for links found by the stacked
         * search.
         *
         * @return p-value
         */
        public double getPValue() {
            return pValue;
        }

        /**
         * The partial correlation behind the link, NaN when unknown.
         *
         * @return strength
         */
        public double getStrength() {
            return strength;
        }

        /**
         * Name of the variable read at its past.
         *
         * @return parent name
         */
        public String getParent() {
            return parent;
        }

        /**
         * Name of the variable explained now.
         *
         * @return child name
         */
        public String getChild() {
            return child;
        }

        /**
         * The lag of the link, 1 meaning one step into the past.
         *
         * @return lag
         */
        public int getLag() {
            return lag;
        }

        @Override
        public String toString() {
            // Lag 0 prints without a time suffix.
            return parent + (lag > 0 ? "[t-" + lag + "]" : "") + " -> " + child;
        }
    }

    /**
     * The result of a time-series learning: the discovered links and, when the
     * series were continuous, the lagged data the tables are fitted to.
     */
    public final class Result {

        private final List<LaggedLink> links;
        private final MixedDataset lagged;
        private final StructureDiscovery.Result search;
        private final PcmciSearch.Result pcmci;

        private Result(List<LaggedLink> links, MixedDataset lagged,
                StructureDiscovery.Result search, PcmciSearch.Result pcmci) {
            this.links = Collections.unmodifiableList(links);
            this.lagged = lagged;
            this.search = search;
            this.pcmci = pcmci;
        }

        /**
         * The method that learned the links.
         *
         * @return method
         */
        public Method getMethod() {
            // The method is inferred from which result is present: PCMCI when its result exists,
            // SVAR otherwise.
            return pcmci != null ? Method.PCMCI : Method.SVAR;
        }

        /**
         * The full PCMCI result, carrying the per-lag graph and the tested
         * p-values, or null when the stacked search ran.
         *
         * @return the PCMCI result
         */
        public PcmciSearch.Result getPcmciResult() {
            return pcmci;
        }

        /**
         * The discovered links.
         *
         * @return the links
         */
        public List<LaggedLink> getLinks() {
            return links;
        }

        /**
         * The structure search behind the stacked variables, or null when
         * PCMCI ran.
         *
         * @return the search result
         */
        public StructureDiscovery.Result getSearchResult() {
            return search;
        }

        /**
         * Writes the discovered links as a dynamic network together with its
         * time table. Continuous series fit a linear mean and a variance; a
         * child with lagged parents also gets an initial distribution from its
         * whole series. Labelled series take their smoothed counted tables and
         * a marginal as the initial table.
         *
         * @param networkId identifier of the network, its table adds a prefix
         * @param networkName name of the network
         *
         * @return the model
         */
        public JSONObject toDynamicModel(String networkId, String networkName) {
            String tableId = "dt_" + networkId;
            JSONArray jNodes = new JSONArray();
            JSONArray jLinks = new JSONArray();
            for (int v = 0; v < names.size(); v++) {
                String name = names.get(v);
                List<LaggedLink> parents = new ArrayList<>();
                for (LaggedLink link : links) {
                    if (!link.child.equals(name)) {
                        continue;
                    }
                    parents.add(link);
                    JSONObject jLink = new JSONObject().put("parent", link.parent).put("child", link.child);
                    if (link.lag > 0) {
                        jLink.put("lag", link.lag);
                    }
                    jLinks.put(jLink);
                }
                // Only a child with a lagged parent needs an initial table, since its parents have
                // no past at the first step.
                boolean lagged = parents.stream().anyMatch(parent -> parent.lag > 0);
                if (labels != null) {
                    JSONObject table = new JSONObject().put("type", "Manual")
                            .put("probabilities", countedTable(v, parents));
                    // The marginal over the whole series serves as the initial table.
                    if (lagged) {
                        table.put("initialProbabilities", marginal(v));
                    }
                    jNodes.put(new JSONObject().put("id", name).put("name", name)
                            .put("configuration", new JSONObject().put("type", "Labelled")
                                    .put("states", new JSONArray(states.get(v))).put("table", table)));
                } else {
                    JSONObject table = new JSONObject().put("type", "Expression")
                            .put("expressions", new JSONArray().put(fittedExpression(v, parents)));
                    if (lagged) {
                        // The initial distribution is the mean and sample variance of the whole
                        // series.
                        table.put("initialExpressions", new JSONArray()
                                .put(normal(mean(series[v]), variance(series[v]))));
                    }
                    jNodes.put(new JSONObject().put("id", name).put("name", name)
                            .put("configuration", new JSONObject().put("type", "ContinuousInterval")
                                    .put("simulated", true).put("table", table)));
                }
            }
            JSONObject network = new JSONObject().put("id", networkId).put("name", networkName)
                    .put("kind", "dynamic")
                    .put("dbn", new JSONObject().put("tableId", tableId).put("timeColumn", timeColumn).put("horizon",
                            0))
                    .put("nodes", jNodes).put("links", jLinks);

            JSONArray columns = new JSONArray().put(timeColumn);
            for (String name : names) {
                columns.put(name);
            }
            JSONArray rows = new JSONArray();
            for (int t = 0; t < times.size(); t++) {
                JSONArray row = new JSONArray().put(times.get(t));
                for (int v = 0; v < names.size(); v++) {
                    // Labelled series write their labels and continuous ones their rounded
                    // numbers, one row per time step in the learner's order.
                    row.put(labels != null ? labels[v][t] : number(series[v][t]));
                }
                rows.put(row);
            }
            JSONObject dataTable = new JSONObject().put("id", tableId).put("name", networkName + " time table")
                    .put("columns", columns).put("rows", rows);

            return new JSONObject().put("model", new JSONObject()
                    .put("networks", new JSONArray().put(network)).put("dataTables", new JSONArray().put(dataTable)));
        }

        /**
         * Fits the regression behind one child: the current value against the
         * value of every parent at its lag, with each parent written as a
         * reference matching the lag.
         */
        private String fittedExpression(int variable, List<LaggedLink> parents) {
            // Lagged columns are found by their names, so columnName must build the same names
            // that laggedColumns does.
            int y = lagged.getVariableNames().indexOf(columnName(names.get(variable), 0));
            int[] x = new int[parents.size()];
            for (int p = 0; p < parents.size(); p++) {
                x[p] = lagged.getVariableNames().indexOf(columnName(parents.get(p).parent, parents.get(p).lag));
            }
            double[] yColumn = lagged.getContinuousColumn(y);
            double[][] xColumns = new double[x.length][];
            for (int p = 0; p < x.length; p++) {
                xColumns[p] = lagged.getContinuousColumn(x[p]);
            }
            double[] fit = leastSquares(yColumn, xColumns);
            StringBuilder mean = new StringBuilder(number(fit[0]));
            for (int p = 0; p < parents.size(); p++) {
                double b = fit[p + 1];
                mean.append(b < 0 ? " - " : " + ").append(number(Math.abs(b))).append('*')
                        .append(reference(parents.get(p)));
            }
            // The residual variance is the last entry of the fit; a child with no parents gets its
            // intercept as the mean.
            return normal(mean.toString(), fit[fit.length - 1]);
        }

        /**
         * Counts the conditional table behind one labelled child: one column
         * per combination of parent labels, every column smoothed with a
         * pseudo-count of 1/states per state so the zero counts of a short
         * series keep some probability.
         */
        private JSONArray countedTable(int variable, List<LaggedLink> parents) {
            int childStates = states.get(variable).size();
            int[] parentIndex = new int[parents.size()];
            int configurations = 1;
            for (int p = 0; p < parents.size(); p++) {
                parentIndex[p] = names.indexOf(parents.get(p).parent);
                configurations *= states.get(parentIndex[p]).size();
            }
            double[][] counts = new double[childStates][configurations];
            int steps = labels[0].length;
            // Counting starts at maxLag so every parent lag up to maxLag points to a step that
            // exists.
            for (int t = maxLag; t < steps; t++) {
                int configuration = 0;
                for (int p = 0; p < parents.size(); p++) {
                    int at = t - parents.get(p).lag;
                    // The configuration index is mixed-radix with the first parent most
                    // significant: with parent state sizes 2 and 3 and states 1 and 2, it is 1*3 +
                    // 2 = 5.
                    configuration = configuration * states.get(parentIndex[p]).size()
                            + states.get(parentIndex[p]).indexOf(labels[parentIndex[p]][at]);
                }
                counts[states.get(variable).indexOf(labels[variable][t])][configuration]++;
            }
            JSONArray table = new JSONArray();
            for (int s = 0; s < childStates; s++) {
                table.put(new JSONArray());
            }
            for (int c = 0; c < configurations; c++) {
                // The total starts at 1.0 because the childStates pseudo-counts of 1/childStates
                // each add 1. With 3 states and counts 2, 0, 0 the column is 7/9, 1/9, 1/9.
                double total = 1.0;
                for (int s = 0; s < childStates; s++) {
                    total += counts[s][c];
                }
                for (int s = 0; s < childStates; s++) {
                    // A parent configuration that never occurred gets the uniform 1/childStates
                    // for every state.
                    table.getJSONArray(s).put((counts[s][c] + 1.0 / childStates) / total);
                }
            }
            return table;
        }

        /**
         * The marginal of a labelled child, its relative frequencies over the
         * whole series.
         */
        private JSONArray marginal(int variable) {
            int childStates = states.get(variable).size();
            double[] counts = new double[childStates];
            for (String label : labels[variable]) {
                counts[states.get(variable).indexOf(label)]++;
            }
            JSONArray table = new JSONArray();
            for (int s = 0; s < childStates; s++) {
                // The marginal counts every step, including the first maxLag steps that the
                // conditional counts skip.
                table.put(new JSONArray().put(counts[s] / labels[variable].length));
            }
            return table;
        }
    }

    /**
     * The reference word of a lagged variable: the current step unwrapped,
     * earlier steps as Previous with the lag when deeper than one.
     */
    private static String reference(LaggedLink link) {
        // A present-step parent is written by its bare name, lag 1 as Previous(x), and deeper lags
        // as Previous(x,k).
        return link.lag == 0 ? link.parent : (link.lag == 1 ? "Previous(" + link.parent + ")"
                : "Previous(" + link.parent + "," + link.lag + ")");
    }

    private static String normal(String mean, double variance) {
        // The variance has a floor of 1e-12, so a perfect fit or a constant series still writes a
        // valid Normal.
        return "Normal(" + mean + "," + number(Math.max(variance, 1e-12)) + ")";
    }

    private static String normal(double mean, double variance) {
        return normal(number(mean), variance);
    }

    static String number(double value) {
        // Zero and non-finite values are written as "0". The 10 significant digits keep the
        // expressions short, so 0.1 is written as 0.1 and not as its full binary expansion.
        if (value == 0 || !Double.isFinite(value)) {
            return "0";
        }
        // The value is rounded to 10 significant digits and then trailing zeros are stripped.
        return new BigDecimal(value).round(new MathContext(10)).stripTrailingZeros().toPlainString();
    }

    /**
     * Ordinary least squares, returning the intercept, the slopes and the
     * residual variance last.
     */
    static double[] leastSquares(double[] y, double[][] x) {
        int n = y.length;
        int k = x.length;
        int width = k + 1;
        double[][] a = new double[width][width];
        double[] b = new double[width];
        for (int r = 0; r < n; r++) {
            double[] row = new double[width];
            row[0] = 1.0;
            for (int p = 0; p < k; p++) {
                row[p + 1] = x[p][r];
            }
            for (int i = 0; i < width; i++) {
                b[i] += row[i] * y[r];
                for (int j = 0; j < width; j++) {
                    a[i][j] += row[i] * row[j];
                }
            }
        }
        for (int i = 1; i < width; i++) {
            // This small ridge on the slope diagonal keeps the normal equations solvable when a
            // parent is constant or duplicates another. The intercept at index 0 is left as it is.
            a[i][i] += 1e-10 * Math.max(1.0, a[i][i]);
        }
        double[] coefficients = solve(a, b);
        double residual = 0.0;
        for (int r = 0; r < n; r++) {
            double predicted = coefficients[0];
            for (int p = 0; p < k; p++) {
                predicted += coefficients[p + 1] * x[p][r];
            }
            residual += (y[r] - predicted) * (y[r] - predicted);
        }
        double[] out = new double[width + 1];
        System.arraycopy(coefficients, 0, out, 0, width);
        // The residual variance divides by n minus the number of coefficients, with a floor of 1
        // so that a tiny sample cannot divide by zero or a negative number.
        out[width] = residual / Math.max(1, n - width);
        return out;
    }

    private static double[] solve(double[][] aIn, double[] bIn) {
        int n = bIn.length;
        double[][] a = new double[n][];
        for (int i = 0; i < n; i++) {
            a[i] = aIn[i].clone();
        }
        double[] b = bIn.clone();
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int r = col + 1; r < n; r++) {
                if (Math.abs(a[r][col]) > Math.abs(a[pivot][col])) {
                    pivot = r;
                }
            }
            double[] swap = a[col];
            a[col] = a[pivot];
            a[pivot] = swap;
            double t = b[col];
            b[col] = b[pivot];
            b[pivot] = t;
            // A column with no usable pivot is skipped instead of dividing by near zero, and back
            // substitution then sets its coefficient to 0.
            if (Math.abs(a[col][col]) < 1e-300) {
                continue;
            }
            for (int r = col + 1; r < n; r++) {
                double factor = a[r][col] / a[col][col];
                b[r] -= factor * b[col];
                for (int c = col; c < n; c++) {
                    a[r][c] -= factor * a[col][c];
                }
            }
        }
        double[] x = new double[n];
        for (int r = n - 1; r >= 0; r--) {
            if (Math.abs(a[r][r]) < 1e-300) {
                x[r] = 0.0;
                continue;
            }
            double sum = b[r];
            for (int c = r + 1; c < n; c++) {
                sum -= a[r][c] * x[c];
            }
            x[r] = sum / a[r][r];
        }
        return x;
    }

    private static double mean(double[] values) {
        double sum = 0.0;
        for (double v : values) {
            sum += v;
        }
        return sum / values.length;
    }

    private static double variance(double[] values) {
        double m = mean(values);
        double sum = 0.0;
        for (double v : values) {
            sum += (v - m) * (v - m);
        }
        // The sample variance uses n-1, with a floor of 1 so that a one-step series gives a
        // variance of 0.
        return sum / Math.max(1, values.length - 1);
    }

    static String columnName(String variable, int lag) {
        return lag == 0 ? variable : variable + LAG_MARK + lag;
    }

    /**
     * Runs the search. Both methods need at least ten rows beyond the lags
     * they stack; PCMCI stacks twice the maximum lag.
     *
     * @return learned links together with the search that found them
     */
    public Result learn() {
        int steps = series != null ? series[0].length : labels[0].length;
        // PCMCI stacks twice the lag so that the parents of a lagged parent are still in the panel
        // when they condition its test.
        int depth = method == Method.PCMCI ? 2 * maxLag : maxLag;
        // At least ten stacked rows must remain; with lag 2 by PCMCI the series needs 14 steps or
        // more.
        if (steps - depth < 10) {
            throw new StructureLearningException("Time-series discovery at lag " + maxLag
                    + (method == Method.PCMCI ? " by PCMCI" : "") + " needs at least " + (depth + 10)
                    + " time steps; this series has " + steps + ".");
        }
        if (method == Method.PCMCI) {
            return learnPcmci();
        }
        List<String> columns = laggedColumns(maxLag);
        List<List<String>> rows = laggedRows(maxLag);
        MixedDataset lagged = labels != null ? null : MixedDataset.fromRows(columns, rows, null, 0);
        DiscreteDataset laggedStates = labels != null ? DiscreteDataset.fromRows(columns, rows) : null;

        Knowledge.Builder knowledge = Knowledge.builder(columns.size()).names(columns);
        for (int c = 0; c < columns.size(); c++) {
            knowledge.tier(c, c / names.size());
        }

        StructureDiscovery learner = (lagged != null ? new StructureDiscovery(lagged)
                : new StructureDiscovery(laggedStates)).withAlgorithm(algorithm);
        settings.accept(learner);
        // The algorithm and the tiers are set after the user settings, so the settings cannot
        // replace either.
        learner.withAlgorithm(algorithm).withKnowledge(knowledge.build());
        StructureDiscovery.Result found = learner.learn();
        // A search that allows for unmeasured causes returns no plain network, and a dynamic
        // network has no place for such links, so it is rejected.
        if (found.getLatentDowngrade() != null) {
            throw new StructureLearningException("Time-series discovery takes a search that returns a network; "
                    + algorithm
                    + " allows for unmeasured causes, which a dynamic network cannot hold yet.");
        }
        CausalGraph dag = found.getDag();

        List<LaggedLink> links = new ArrayList<>();
        // Index of the first present-step column; with 3 names and maxLag 2 it is 6, after two lag
        // blocks of 3.
        int present = maxLag * names.size();
        // Only children in the present block are read, so links among past columns, which repeat
        // the same relations, are not reported twice.
        for (int child = present; child < columns.size(); child++) {
            for (int parent = 0; parent < columns.size(); parent++) {
                if (dag.isDirected(parent, child)) {
                    // Columns run in lag blocks of names.size() each: with 3 names and maxLag 2,
                    // column 4 is the second variable in block 1, so it has lag 2 - 1 = 1.
                    String parentName = names.get(parent % names.size());
                    int lag = maxLag - parent / names.size();
                    links.add(new LaggedLink(parentName, names.get(child - present), lag));
                }
            }
        }
        return new Result(links, lagged, found, null);
    }

    /**
     * Names the lagged panel: every variable at the deepest lag first, down
     * to the present last.
     */
    private List<String> laggedColumns(int depth) {
        // Columns run deepest lag first and present last, which the tier and lag arithmetic in
        // learn relies on.
        List<String> columns = new ArrayList<>();
        for (int lag = depth; lag >= 0; lag--) {
            for (String name : names) {
                columns.add(columnName(name, lag));
            }
        }
        return columns;
    }

    private List<List<String>> laggedRows(int depth) {
        int steps = series != null ? series[0].length : labels[0].length;
        List<List<String>> rows = new ArrayList<>();
        // Each row stacks a window of depth+1 steps, so the first depth steps start no row.
        for (int t = depth; t < steps; t++) {
            List<String> row = new ArrayList<>((depth + 1) * names.size());
            for (int lag = depth; lag >= 0; lag--) {
                for (int v = 0; v < names.size(); v++) {
                    // Numbers are written as strings for the dataset readers; labels are written
                    // as they are.
                    row.add(labels != null ? labels[v][t - lag] : Double.toString(series[v][t - lag]));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    private Result learnPcmci() {
        int depth = 2 * maxLag;
        List<String> columns = laggedColumns(depth);
        List<List<String>> rows = laggedRows(depth);
        MixedDataset deep = labels != null ? null : MixedDataset.fromRows(columns, rows, null, 0);
        StructureDiscovery learner = deep != null ? new StructureDiscovery(deep)
                : new StructureDiscovery(DiscreteDataset.fromRows(columns, rows));
        settings.accept(learner);
        PcmciSearch.Result found = new PcmciSearch(learner.newIndependenceTest(), names.size(), maxLag, deep)
                .withPcSignificanceLevel(pcSignificanceLevel != null ? pcSignificanceLevel : significanceLevel)
                .withSignificanceLevel(significanceLevel)
                .withFalseDiscoveryRate(falseDiscoveryRate)
                .withFalseDiscoveryProcedure(falseDiscoveryProcedure)
                .search();
        List<LaggedLink> links = new ArrayList<>();
        for (int child = 0; child < names.size(); child++) {
            // Links are listed by child, then deepest lag first, then parent. Lag 0 is not read
            // here.
            for (int lag = maxLag; lag >= 1; lag--) {
                for (int parent = 0; parent < names.size(); parent++) {
                    if (found.isLink(parent, child, lag)) {
                        links.add(new LaggedLink(names.get(parent), names.get(child), lag,
                                found.getPValue(parent, child, lag),
                                found.getPartialCorrelation(parent, child, lag)));
                    }
                }
            }
        }
        // The tables are fitted on the maxLag panel, not the deeper PCMCI panel, so the
        // regressions keep the rows the deeper stacking drops.
        MixedDataset lagged = labels != null ? null
                : MixedDataset.fromRows(laggedColumns(maxLag), laggedRows(maxLag), null, 0);
        return new Result(links, lagged, null, found);
    }

    /**
     * Lists the names of the series, one variable each.
     *
     * @return variable names
     */
    public List<String> getVariableNames() {
        return names;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "TimeSeriesDiscovery(%d variables, %d steps, lag %d, %s)",
                names.size(), series != null ? series[0].length : labels[0].length, maxLag,
                method == Method.PCMCI ? "PCMCI" : algorithm);
    }
}
