/*
 * Zero-argument parser function that always pushes the number fixed at construction onto the
 * evaluation stack.
 */
package uk.co.weltevik.minerva.util.nptgenerator.parserextension;

import com.singularsys.jep.EvaluationException;
import com.singularsys.jep.functions.PostfixMathCommand;

import java.util.Stack;

public class DecisionUniform extends PostfixMathCommand {
	public final static String displayName = "DecisionUniform"; 

	private double returnValue  = 0;
	public DecisionUniform(){
		super(0);
	}
	/**
	 * Sets the parameter count itself instead of through super(0); the no-argument constructor
	 * leaves the pushed value at 0.
	 */
	public DecisionUniform(double returnValue){
		this.returnValue =returnValue;
		numberOfParameters = 0;
	}


	public void run(Stack stack) throws EvaluationException {
		checkStack(stack);
		
		stack.push(returnValue);
		
	} 
}
