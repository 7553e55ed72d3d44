/*
 * Weighted parser function that takes two weights followed by the values and pushes
 * MathsHelper.mixMinMax of them. It copies the parameters into a list so that positions can be
 * indexed. Its weight-range methods declare one pair of weights for the whole call, with a minimum
 * of 0, rather than one weight per value.
 */
package uk.co.weltevik.minerva.util.nptgenerator.parserextension;

import com.singularsys.jep.EvaluationException;

import java.util.List;
import java.util.Stack;

import uk.co.weltevik.minerva.util.helpers.GenericHelper;
import uk.co.weltevik.minerva.util.helpers.MathsHelper;

public class MixMinMax extends WeightedFunction{
	public static final String TRUE_NAME = "mixminmax";
	public static final String DISPLAY_NAME = "MixMinMax";
	public static int MIN=0;

	public boolean hasWeightPerVariable() { return false; }
	public int getMinimumWeight() { return MIN; }
	public String getDisplayName() { return DISPLAY_NAME; }
	public String getTrueName() { return TRUE_NAME;	}

	public MixMinMax(){
		numberOfParameters = -1;
	}

	public void run(Stack stack) throws EvaluationException {
		checkStack(stack);

		List l = GenericHelper.convertStackToList(stack, curNumberOfParameters);

		Object param = null;
		double nextVal = 0;
		// Two list positions go to the weights, so four parameters leave two values;
		// checkNumberOfParameters keeps this array from being empty.
		double[] values = new double[l.size()-2];
		double weightMin=0;
		double weightMax=0;
		for(int i=0,j=0;i<l.size();++i)
		{
			param = l.get(i);
			if(!(param instanceof Number))
			{
				throw new EvaluationException("Invalid parameter type: must be a number");
			}

			nextVal = ((Number)param).doubleValue();
			if(i==0) weightMin = nextVal;
			else if(i==1) weightMax = nextVal;
			else values[j++] = nextVal;
		}

		stack.push(new Double(MathsHelper.mixMinMax(weightMin, weightMax, values)));

	}

	@Override
	public boolean checkNumberOfParameters(int n) {
		if(n<4)return false;
		return true;
	}


}
