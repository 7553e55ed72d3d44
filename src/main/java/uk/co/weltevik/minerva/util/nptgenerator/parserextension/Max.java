/*
 * Variable-argument parser function that pops each of its parameters from the stack, throws on the
 * first one that is not a Number, and pushes the largest as a Double.
 */
package uk.co.weltevik.minerva.util.nptgenerator.parserextension;

import com.singularsys.jep.EvaluationException;
import com.singularsys.jep.functions.PostfixMathCommand;

import java.util.Stack;

/**
 * This is the custom parser 'command' which calculates the max of the given parameters
 *
 */
public class Max extends PostfixMathCommand{


	public Max(){
		numberOfParameters = -1;
	}

	public void run(Stack stack) throws EvaluationException {
		if(stack==null)
			throw new EvaluationException("Stack argument null");

		Object param = null;
		// Starting from the most negative finite double means a call with no parameters pushes
		// -Double.MAX_VALUE, and a NaN argument never wins the comparison.
		double max = -Double.MAX_VALUE;  // -1.79769e+308 to -4.94065e-324 
		double nextVal = 0;
		for(int i=0;i<curNumberOfParameters;++i)
		{
			param = stack.pop();
			if(!(param instanceof Number))
			{
				throw new EvaluationException("Invalid parameter type");
			}

			nextVal = ((Number)param).doubleValue();

			if( nextVal > max)
				max = nextVal;
		}
		stack.push(new Double(max));

	} 
}
