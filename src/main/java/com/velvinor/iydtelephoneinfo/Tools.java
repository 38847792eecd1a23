/*
 * Reflection helpers: callMethod finds a public method by name from parameter types derived from
 * its arguments and invokes it, returning null on failure; the show methods print a class's public
 * fields or methods to standard output.
 */
package com.velvinor.iydtelephoneinfo;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Tools {

	/**
	 * args[i] instanceof Integer: arg[i] is int type; args[i] instanceof
	 * Context: arg[i] is Context type; else arg[i] is args[i].getClass()
	 */
	public static Object callMethod(Object obj, String name, Object... args) {
		// getMethod needs exact parameter types, so an Integer matches only an int parameter, any
		// Context subclass matches Context, and every other argument matches only its own runtime
		// class, not a supertype. A null argument throws NullPointerException before the try is
		// reached.
		Class myclass = obj.getClass();
		Class arg[] = new Class[args.length];
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof Integer)
				arg[i] = int.class;
			else if (args[i] instanceof Context)
				arg[i] = Context.class;
			else
				arg[i] = args[i].getClass();
		}
		Method method;
		Object ret = null;
		// A failed lookup, a failed call and a void method all return null, so callers cannot tell
		// them apart.
		try {
			method = myclass.getMethod(name, arg);
			ret = method.invoke(obj, args);
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return (ret);
	}

	/**
	 * Loads the class by name and invokes with a null receiver, so only static methods succeed; a
	 * missing class or method returns null without printing anything.
	 */
	public static Object callMethod(String classStr, String name,
			Object... args) {
		Class myclass;
		try {
			myclass = Class.forName(classStr);
		} catch (ClassNotFoundException e1) {
			return null;
		}
		Class arg[] = new Class[args.length];
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof Integer)
				arg[i] = int.class;
			else if (args[i] instanceof Context)
				arg[i] = Context.class;
			else
				arg[i] = args[i].getClass();
		}
		Object ret = null;

		try {
			Method method = myclass.getMethod(name, arg);
			ret = method.invoke(null, args);
		} catch (NoSuchMethodException e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return (ret);
	}

	/**
	 * getFields lists only public fields, inherited ones included.
	 */
	public static void showField(Class obj) {
		System.out.println("showField------------------" + obj
				+ "----------------------");
		Field field[] = obj.getFields();
		for (int i = 0; i < field.length; i++) {
			System.out.println(field[i].getType() + "  " + field[i].getName());
		}
	}

	public static void showMethod(Class obj) {
		System.out.println("-----------" + obj + "-----------");
		if (obj != null) {
			Method[] method = obj.getMethods();
			for (int i = 0; i < method.length; i++) {
				String param = "";
				Class cc = method[i].getReturnType();
				String type;
				if (cc == null)
					type = "void";
				else
					type = cc.getName();
				Class[] c = method[i].getParameterTypes();
				if (c != null && c.length > 0) {
					for (int j = 0; j < c.length; j++) {
						param = param + " " + c[j].getName();
					}
				}
				System.out.println(i + ": " + method[i].getName());
				System.out.println("\t" + "return:" + type);
				System.out.println("\t" + "param:" + param);
			}
		}
	}

	/**
	 * Overload resolution picks this only when the static type is not Class, so a Class held in an
	 * Object variable lists the methods of Class itself.
	 */
	public static void showMethod(Object obj) {
		System.out.println("-----------" + obj + "-----------");
		if (obj != null) {
			Method[] method = obj.getClass().getMethods();
			for (int i = 0; i < method.length; i++) {
				String param = "";
				Class cc = method[i].getReturnType();
				String type;
				if (cc == null)
					type = "void";
				else
					type = cc.getName();
				Class[] c = method[i].getParameterTypes();
				if (c != null && c.length > 0) {
					for (int j = 0; j < c.length; j++) {
						param = param + " " + c[j].getName();
					}
				}
				System.out.println(i + ": " + method[i].getName());
				System.out.println("\t" + "return:" + type);
				System.out.println("\t" + "param:" + param);
			}
		}
	}
}
