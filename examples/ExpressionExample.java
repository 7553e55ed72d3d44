/*
 * Runs one expression-parser function from the command line and prints its result. The first
 * argument chooses the function, matched case-insensitively by function(); the other arguments are
 * pushed in order onto a stack, as numbers where they parse and as text otherwise. The arity is
 * set and checked before run(), which consumes the stack and leaves the result on top to be popped
 * and printed. Exits with 2 when no function is named and with 1 on a wrong argument count or an
 * evaluation error.
 */
import java.util.Arrays;
import java.util.Stack;

import com.singularsys.jep.EvaluationException;
import com.singularsys.jep.functions.PostfixMathCommand;

import uk.co.weltevik.minerva.util.nptgenerator.parserextension.DecisionUniform;
import uk.co.weltevik.minerva.util.nptgenerator.parserextension.IntCont;
import uk.co.weltevik.minerva.util.nptgenerator.parserextension.Internal_IntContDiscretePoint;
import uk.co.weltevik.minerva.util.nptgenerator.parserextension.Max;
import uk.co.weltevik.minerva.util.nptgenerator.parserextension.Min;
import uk.co.weltevik.minerva.util.nptgenerator.parserextension.MixMinMax;
import uk.co.weltevik.minerva.util.nptgenerator.parserextension.NoisyAnd;
import uk.co.weltevik.minerva.util.nptgenerator.parserextension.NoisyOr;
import uk.co.weltevik.minerva.util.nptgenerator.parserextension.WMax;
import uk.co.weltevik.minerva.util.nptgenerator.parserextension.WMean;
import uk.co.weltevik.minerva.util.nptgenerator.parserextension.WMin;

/**
 * Does the expression parser's part for one call of a function: java -cp "target/classes:target/lib/*"
 * examples/ExpressionExample.java wmean 1 2 3 4
 */
public class ExpressionExample {

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("Usage: ExpressionExample FUNCTION [ARGUMENT ...]");
            System.exit(2);
        }
        PostfixMathCommand function = function(args[0].toLowerCase());
        Stack<Object> stack = new Stack<Object>();
        // With only a function name the range is empty, so the function is tried with zero
        // parameters; for "wmean 1 2 3 4" the stack holds 1.0, 2.0, 3.0, 4.0 with 4.0 on top.
        for (String arg : Arrays.copyOfRange(args, 1, args.length)) {
            try {
                stack.push(Double.valueOf(arg));
            } catch (NumberFormatException ex) {
                // A cell that Double.valueOf rejects, such as "abc", is passed on as a String for
                // the function to accept or reject.
                stack.push(arg);
            }
        }
        // Only a function taking any number of parameters is told how many it was given.
        if (function.getNumberOfParameters() == -1) {
            function.setCurNumberOfParameters(stack.size());
        }
        // Checked after the count is set, so that a function with any number of parameters is
        // judged on the arguments actually given.
        if (!function.checkNumberOfParameters(stack.size())) {
            System.out.println(args[0] + " does not take " + stack.size() + " parameters");
            System.exit(1);
        }
        try {
            function.run(stack);
            // run replaces the arguments with the result, so the only thing left on the stack is
            // the answer.
            System.out.println(stack.pop());
        } catch (EvaluationException ex) {
            System.out.println(ex.getMessage());
            System.exit(1);
        }
    }

    private static PostfixMathCommand function(String name) {
        switch (name) {
            case WMean.TRUE_NAME: return new WMean();
            case WMin.TRUE_NAME: return new WMin();
            case WMax.TRUE_NAME: return new WMax();
            case MixMinMax.TRUE_NAME: return new MixMinMax();
            case "max": return new Max();
            case "min": return new Min();
            case "noisyor": return new NoisyOr();
            case "noisyand": return new NoisyAnd();
            case "intcont": return new IntCont();
            case "internal_int_contdiscretepoint": return new Internal_IntContDiscretePoint();
            case "decisionuniform": return new DecisionUniform();
            // Thrown out of main without a catch, so an unknown name ends the program with a stack
            // trace rather than a usage message.
            default: throw new IllegalArgumentException("Unknown function " + name);
        }
    }
}
