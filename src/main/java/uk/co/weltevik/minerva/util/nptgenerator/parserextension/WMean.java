/*
 * Weighted-mean parser function that reads an even number of parameters from the stack as
 * alternating entries. GenericHelper.buildArraysFromStackOfAlternates turns them into a matrix,
 * and MathsHelper.weightedMean averages it. A NumberFormatException from the helpers becomes an
 * EvaluationException about a parameter that is not a number, and a MinervaIndexException becomes
 * one about unequal counts of weights and values.
 */
package uk.co.weltevik.minerva.util.nptgenerator.parserextension;

import com.singularsys.jep.EvaluationException;

import java.util.Stack;

import uk.co.weltevik.minerva.util.helpers.GenericHelper;
import uk.co.weltevik.minerva.util.helpers.MathsHelper;
import uk.co.weltevik.minerva.util.model.MinervaIndexException;

public class WMean extends WeightedFunction {
	public static final String TRUE_NAME = "wmean";
	public static final String DISPLAY_NAME = "WeightedMean";
	public String getDisplayName(){ return DISPLAY_NAME;	}
	public String getTrueName(){ return TRUE_NAME; }

	public WMean(){
		numberOfParameters = -1;
	}
	
	public void run(Stack stack) throws EvaluationException {
		checkStack(stack);
		if(curNumberOfParameters%2!=0)
			throw new EvaluationException("Must be an even number of parameters for WMean.");
		
		double wmean = -Double.MIN_VALUE;
		try{
		double[][] matrix = GenericHelper.buildArraysFromStackOfAlternates(stack, curNumberOfParameters);
		wmean = MathsHelper.weightedMean(matrix);
		}catch(NumberFormatException nfe){
			throw new EvaluationException("Invalid parameter type: must be a number");
		}catch(MinervaIndexException mie){
			throw new EvaluationException("Problem with number of parameters passed to WMean: number of weights and values is not the same.");
		}
		stack.push( new Double(wmean));
	}

	/**
	 * Requires at least four parameters and an even count, so there are at least two weight-value
	 * pairs.
	 */
	@Override
	public boolean checkNumberOfParameters(int n) {
		if(n<4)
			return false;
		if(n%2!=0)
			return false;
		if(curNumberOfParameters%2!=0)
			return false;
		return true;
	}
}
