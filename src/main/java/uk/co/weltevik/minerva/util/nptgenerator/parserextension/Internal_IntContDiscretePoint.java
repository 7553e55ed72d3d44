package uk.co.weltevik.minerva.util.nptgenerator.parserextension;

import com.singularsys.jep.EvaluationException;
import com.singularsys.jep.functions.PostfixMathCommand;

import java.util.Stack;

/**
 * This class is a bit of a 'fudge' to get the SingularSys parser to treat intcont
 * functions OK.  When an int-cont equation is found the parent name is extracted
 * and used as a parameter, then when referenced its value just returns a zero.  It is up to 
 * the Parametric parent-fransformer to deal with handling the intcont in a meaningful way.
 * IntCont equations always take 3 parameters (list of continuous-parented names) 
 * and a number (0 or 1) and the  (number) of intervals, for example:
 * <li>intcont(LeafECC, 1, 5)
 * <li>intcont(Boat Length+Beam+Rocker Inspection+RTW Test,0,10)
 */
public class Internal_IntContDiscretePoint extends PostfixMathCommand{
	
	public Internal_IntContDiscretePoint(){
		numberOfParameters = 1;
	}
	
	/**
	 * Pops its one argument and always pushes 0. The real handling of the parent is done
	 * elsewhere, and here it only has to parse and evaluate.
	 */
	public void run(Stack stack) throws EvaluationException {
		checkStack(stack); // check the stack
		// A host gives the count 1 here, or leaves it 0.
		if(curNumberOfParameters>1)
			throw new EvaluationException(
					"The 'internal_int_contDiscretePoint' function can only have 1 parameter.");
		
		stack.pop();
		stack.push(new Double(0));
		
	} 
}
