/*
 * Variable-argument parser function that pops each parameter, throws on the first non-Number
 * value, and pushes the smallest as a Double.
 */
package uk.co.weltevik.minerva.util.nptgenerator.parserextension;

import com.singularsys.jep.EvaluationException;
import com.singularsys.jep.functions.PostfixMathCommand;

import java.util.Stack;

/**
 * This is the custom parser 'command' which calculates the min of the given parameters
 *
 */
public class Min extends PostfixMathCommand{
	

	public Min(){
		numberOfParameters = -1;
	}
	
	public void run(Stack stack) throws EvaluationException {
		if(stack==null)
			throw new EvaluationException("Stack argument null");

		Object param = null;
		// With no parameters the result stays Double.MAX_VALUE, and a NaN argument fails the
		// comparison and is skipped, so (3, NaN, 1) gives 1.
		double min = Double.MAX_VALUE;
		double nextVal = 0;
		for(int i=0;i<curNumberOfParameters;++i)
		{
			param = stack.pop();
			if(!(param instanceof Number))
			{
				throw new EvaluationException("Invalid parameter type");
			}

			nextVal = ((Number)param).doubleValue();

			if( nextVal < min)
				min = nextVal;
		}
		stack.push(new Double(min));

	} 
}
