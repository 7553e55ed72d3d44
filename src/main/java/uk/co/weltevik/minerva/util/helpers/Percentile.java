/*
 * Exposes percentiles of a fixed DataSet as a one-argument Jep function, so an expression can pass
 * a number from 0 to 100. eval checks the argument, delegates to MathsHelper.percentile, and
 * rewraps model and null failures as EvaluationException so the parser reports them in one form.
 */
package uk.co.weltevik.minerva.util.helpers;

import com.singularsys.jep.EvaluationException;
import com.singularsys.jep.functions.IllegalParameterException;
import com.singularsys.jep.functions.UnaryFunction;

import uk.co.weltevik.minerva.util.model.DataSet;
import uk.co.weltevik.minerva.util.model.MinervaIndexException;
import uk.co.weltevik.minerva.util.model.MinervaRangeException;

public class Percentile extends UnaryFunction {
    private DataSet dataSet;
    
    public Percentile(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public Object eval(Object param) throws EvaluationException {
        try {
            // Needs to be a nice number.
            if (!(param instanceof Number)) {
                throw new EvaluationException(new IllegalParameterException(this, 0, Number.class, param));
            }    
            double paramConverted = ((Number) param).doubleValue();
            
            // Needs to be in range 0-100.
            if (paramConverted < 0 || paramConverted > 100) {
                throw new EvaluationException(new IllegalArgumentException("Parameter for percentile of range 0-100: "+ paramConverted +"."));
            }
            
            return MathsHelper.percentile(paramConverted, dataSet);
        } catch (MinervaIndexException | MinervaRangeException ex) {
            throw new EvaluationException(ex);
        } catch (NullPointerException ex){
            throw new EvaluationException("DataSet for Percentile function is null.", ex);
        } 
    }
}
