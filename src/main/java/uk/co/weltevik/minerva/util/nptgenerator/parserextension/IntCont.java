package uk.co.weltevik.minerva.util.nptgenerator.parserextension;

import com.singularsys.jep.EvaluationException;
import com.singularsys.jep.functions.PostfixMathCommand;

import java.util.Stack;

/**
 * This class is a bit of a 'fudge' to get the SingularSys parser to treat intcont
 * fucntions OK.  When an int-cont equation is found the parent name is extracted
 * and used in its place; evaluating the function itself is an error.
 * IntCont equations always take 3 parameters (list of continuous-parented names) 
 * and a number (0 or 1) and the  (number) of intervals, for example:
 * <li>intcont(LeafECC, 1, 5)
 * <li> intcont(Boat Length+Beam+Rocker Inspection+RTW Test,0,10)
 */
public class IntCont extends PostfixMathCommand{
	
	public IntCont(){
		numberOfParameters = 1;
	}
	
	public void run(Stack stack) throws EvaluationException {
		checkStack(stack); // check the stack
		if(curNumberOfParameters!=0)
			throw new EvaluationException(
					"The 'IntCont' function must have 3 paramaters (node, up/down, width).");
		
    	throw new EvaluationException("IntCont Error");


	} 
	
	/**
	 * Changes any 'IntCont' strings from any given text into the name of the parent equaton
	 * @param args	- text from an equation in which the intcont name needs replacing
	 * @return	String - the replaced string
	 */
	public static String stringReplaceIntCont(String args){
		// Every "intcont(...)" is replaced in place by the text between its brackets. For example
		// "a+intcont(X,1,5)" becomes "a+X,1,5".
		int begin; // first character of search string
		int brac2; // has the parent equation name etc
		int brac1; // has the parent equation name etc
		String intcontPart;
		
		// find "intcont":
		for ( begin=args.indexOf("intcont"); begin!=-1; begin=args.indexOf("intcont")){
			// The search restarts from the beginning of the new string each time. The loop ends
			// only because every pass removes the "intcont" text it found.
			brac1 = args.indexOf("(",begin+1);
			brac2 = args.indexOf(")",begin+1);
			// get parent equation name
			intcontPart = args.substring(brac1+1, brac2);
			String part1 = args.substring(0, begin);
			String part2 =  args.substring(brac2+1, args.length());
			args = part1 + intcontPart + part2;
		}
		return args;
	}

	/**
	 * Changes any 'IntCont' strings from any given text into a call to
	 * internal_int_contDiscretePoint on the name of the parent equaton
	 * @param args	- text from an equation in which the intcont name needs replacing
	 * @return	String - the replaced string
	 */
	public static String stringReplaceIntContForDiscretePoints(String args){
		int begin; // first character of search string
		int brac2; // has the parent equation name etc
		int brac1; // has the parent equation name etc
		String intcontPart;
		String realName = "internal_int_contDiscretePoint";
		
		// find "intcont":
		for ( begin=args.indexOf("intcont"); begin!=-1; begin=args.indexOf("intcont")){
			brac1 = args.indexOf("(",begin+1);
			brac2 = args.indexOf(")",begin+1);
			// get parent equation name
			intcontPart = args.substring(brac1+1, brac2);
			String part1 = args.substring(0, begin);
			String part2 =  args.substring(brac2+1, args.length());
			args = part1 +  realName + "("+ intcontPart + ")" + part2;
		}
		return args;
	}
}
