package at.phk.general;

import java.lang.reflect.Method;

/**
 * Tool class to call arbitrary function with arbitrary arguments.
 * Breaking type safe system, but for runtime definable 
 * callback a common interface is needed, especially when 
 * dealing with string arguments.
 * 
 * So the following tools are provided:
 * 
 *    * invoke methods via a Method object
 *    * find a method via class and method name
 * 
 */
public final class call {
	
	/**
	 * Find a method that we can call via invoke, based on a name and
	 * the class containing the method to call.
	 * Return null if the method can't be found.
	 * Currently does not probe enough for variable args. Use this with
	 * arrays and dont expect it to handle vargs correctly.
	 */
	public static Method get_method(Class c, String functionname)
	{
		Method mret = null;
		
		// getMethods sees only public methods, including inherited ones. The first name match
		// wins, so overloads are not told apart.
		Method[] validMethods = c.getMethods();
		
		for (Method m : validMethods)
		{
			if (m.getName().equals(functionname))
			{
				mret = m;
				break;
			}
		}
		
		return mret;
	}

	/**
	 * Call a method by class names - currently does nothing.
	 */
	public static void with_objects(Class[] classes, String[] classnames, String functionname, Object[] args)
	{
		
	}
	
	/**
	 * Call a method - class is the class instance, functionname is 
	 * the name of the method and params contains the arguments.
	 * Currently only looks the method up, it is not invoked.
	 */
	public static void with_objects(Class c, String functionname, Object[] args)
	{
		get_method(c, functionname);
	}

	/**
	 * The most simple version - just invoke a certain static method
	 * with the given list of arguments. Returns false when the call failed.
	 */
	public static boolean with_objects(Method method, Object[] args)
	{
		
		// Parameter types are printed to standard output before every call.
		Class[] params = method.getParameterTypes();
		int j;
		for (j=0; j<params.length; j++)
		{
			System.out.println("  param "+j+"  "+params[j]);
		}
		
    	try
    	{
    		// A null target means only static methods can run. Exceptions, including those thrown
    		// inside the method, are printed and not rethrown, and give false.
    		method.invoke(null, args);
    		return true;
    	} 
    	catch (IllegalArgumentException e)  
    	{
			System.out.println("ill arg "+e);
        } 
    	catch (IllegalAccessException e)  
    	{
			System.out.println("ill acc "+e);
        } 
    	catch (Exception e)  
    	{
			System.out.println("ex "+e);
        } 
		return false;
	}

}
