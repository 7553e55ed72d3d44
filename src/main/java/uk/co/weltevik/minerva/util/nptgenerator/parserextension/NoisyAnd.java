package uk.co.weltevik.minerva.util.nptgenerator.parserextension;

import com.singularsys.jep.EvaluationException;
import com.singularsys.jep.functions.PostfixMathCommand;

import java.util.List;
import java.util.Stack;

import uk.co.weltevik.minerva.model.extendedbn.BooleanEN;
import uk.co.weltevik.minerva.util.helpers.GenericHelper;
import uk.co.weltevik.minerva.util.nptgenerator.complex.ExtendedString;

/**
 * Take two parameter string-number pairs and then calculates a same-valued 
 * probability using a noisy-AND relationship where the first parameter of any 
 * pair is assumed to be either positive (True or Confirm) or negative (False, deny) 
 * and the second parameter value represents the probability that they value for the 
 * pair represents, for example the Boolean statement: 
 * <li>MischieviousMONSTER: mischief inhibitor 1 = confirm, mischief inhibitor 2 = deny, prob 0.3;
 * represents the statement "Monsters with mischeif inhibitor 1 will exhibit mischeif if 
 * mischeif inhibitor 2 is deny and will use 0.3 in the probability distribution"
 * <p>Any parameters that are not recognised (i.e. not True, Confirm or False, Deny) 
 * are assumed to be True.
 * <li>the number of parameters must be 1+2*number_of_parent_names: parent_1, prob_parent_1,parent_2, prob_parent_2,...,parent_1, prob_parent_1
 */
public class NoisyAnd extends PostfixMathCommand {

	public static String getOperatorName() { 
		return "noisyand";
	} 

	public NoisyAnd() {  
		this.numberOfParameters = -1;
	}


	/* (non-Javadoc)
	 * @see com.singularsys.jep.functions.PostfixMathCommandI#run(java.util.Stack)
	 */
	public void run(Stack stack) throws EvaluationException{
		// The last parameter is the leak, and everything before it alternates between a state name
		// and a probability.
		checkStack(stack);
		double result = 0;
		
		double leak = 0;
		List params = GenericHelper.convertStackToList( stack, curNumberOfParameters);		
		// With a single parameter, pairs is empty and that parameter is read as the leak.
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
	 * The result is 1 - (1-leak) multiplied by (1-p) for each parent in a negative state. Parents
	 * in any other state contribute nothing. For example, with leak 0.1 and one negative parent
	 * with p 0.5, the result is 1 - 0.9*0.5 = 0.55.
	 */
	protected double calculate(String[] parents, double[] probs, double leak){
		double result = 1-leak; //probability of having outputted this result DUE TO UNKNOWN REASONS
		
		// calculate the probability of this combination of parent inputs
		for(int i=0;i<parents.length;++i){
			// the parent must match one of the allowed versions of negative values:
			if(GenericHelper.alreadyContains(parents[i],	
					BooleanEN.NEGATIVE_STATE_NAMES)){
				result = result * (1-probs[i]);
			}	
		}
		// must convert the calculated probability to the probability of NOT having that result, but 
		// having SOME other result, whatever it may be:
		result = (1-result);
		
		return result;
	}

	@Override
	public boolean checkNumberOfParameters(int n) {
		// At least one name, one probability and the leak are needed, and the total must be odd to
		// give pairs plus one leak.
		if(n<3) // no parent named
			return false;
		if(n%2!=1) // even number of parameters may contain non-parent names
			return false;
		return true;
	}

}
