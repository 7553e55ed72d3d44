/*
 * Parser function for a noisy-OR probability whose parameters are parent state names, each
 * followed by a probability, and then a final leak number. run checks the types and the pairing,
 * splits the names and probabilities into parallel arrays, and passes them to calculate, whose
 * result is pushed as a Double. Unlike NoisyAnd.calculate, the product is returned without taking
 * its complement.
 */
package uk.co.weltevik.minerva.util.nptgenerator.parserextension;

import com.singularsys.jep.EvaluationException;
import com.singularsys.jep.functions.PostfixMathCommand;

import java.util.List;
import java.util.Stack;

import uk.co.weltevik.minerva.model.extendedbn.BooleanEN;
import uk.co.weltevik.minerva.util.helpers.GenericHelper;
import uk.co.weltevik.minerva.util.nptgenerator.complex.ExtendedString;

public class NoisyOr extends PostfixMathCommand {

	public static String getOperatorName() { 
		return "noisyor";
	} 

	public NoisyOr() {  
		this.numberOfParameters = -1;
	}


	/* (non-Javadoc)
	 * @see com.singularsys.jep.functions.PostfixMathCommandI#run(java.util.Stack)
	 */
	@SuppressWarnings("unchecked")
	public void run(Stack stack) throws EvaluationException{
		checkStack(stack);
		double result = 0;

		double leak = 0;
		List params = GenericHelper.convertStackToList( stack, curNumberOfParameters);		
		// The last list element is the leak, and the rest must alternate name then probability, so
		// an odd-sized remainder is rejected below.
		List pairs = params.subList(0,params.size()-1); // should be even
		Object leakObj = params.get(params.size()-1); // should be double

		if(pairs.size() % 2 != 0)
			throw new EvaluationException("Invalid number of parameters: a number must be given for each named parent, followed by a number for the Leak parameter.");
		if(leakObj instanceof Number){
			leak = ((Number)leakObj).doubleValue();
		}else{
			throw new EvaluationException(
			"Invalid parameter type; last parameter must be a number.");
		}

		String[] parents = new String[pairs.size()/2];
		double[] probs =  new double[pairs.size()/2];
		int j=0;
		int k=0;
		for(int i=0;i<pairs.size();++i)
		{
			Object param = pairs.get(i);
			if(i%2==0){
				if(param instanceof String){
					parents[j++] = (String) param;
				}else if(param instanceof ExtendedString){
					parents[j++] = ((ExtendedString)param).getValue();
				}else{
					throw new EvaluationException(
					"Invalid parameter type: must be a String");					
				}

			}else{
				if(!(param instanceof Number)){					
					throw new EvaluationException(
					"Invalid parameter type: must be a number");
				}		
				probs[k++] = ((Number)param).doubleValue(); 
			}
		}		

		result = calculate(parents, probs, leak);

		stack.push( new Double(result));

	}

	/**
	 * Starts from 1-leak and multiplies by (1-p) for each parent whose name is among
	 * BooleanEN.POSITIVE_STATE_NAMES, while other parents leave it unchanged. With leak 0.1, a
	 * positive parent at 0.8 and a non-positive one at 0.5, the result is 0.9*0.2 = 0.18.
	 */
	protected double calculate(String[] parents, double[] probs, double leak){
		double result = 1-leak;

		// calculate the probability of this combination of parent inputs
		for(int i=0;i<parents.length;++i){
			// the parent must match one of the allowed versions of positive values:
			if(GenericHelper.alreadyContains(parents[i],
					BooleanEN.POSITIVE_STATE_NAMES)){
				result = result * (1-probs[i]);
			}	
		}

		return result;
	}

	/**
	 * Accepts only odd counts of at least 3, which means one name-probability pair plus the leak
	 * at minimum.
	 */
	@Override
	public boolean checkNumberOfParameters(int n) {
		if(n<3) // no parent named
			return false;
		if(n%2!=1) // even number of parameters may contain non-parent names
			return false;
		return true;
	}

}
