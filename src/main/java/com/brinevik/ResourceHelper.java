/*
 * Looks up Android resource IDs by name at run time, either by reflecting over the app's generated
 * R class or through Resources.getIdentifier. Every method returns 0 when no resource of that name
 * is found.
 */
package com.brinevik;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 资源辅助类
 * 
 */
public final class ResourceHelper {

	/**
	 * Finds the nested class of <package>.R whose part after '$' equals type (type "id" matches
	 * R$id), then reads the static int field named name from it. It returns 0 when context is
	 * null, when no nested class matches, or when a caught reflection exception occurs; those
	 * exceptions are only printed.
	 */
	public static int getIdentifierByType(Context context, String type,
			String name) {
		int identifier = 0;
		if (context != null) {
			String packageName = context.getPackageName();
			try {
				Class<?> classType = null;
				Class<?> rClass = Class.forName(packageName + ".R");
				Class<?> classes[] = rClass.getClasses();
				for (int index = 0; index < classes.length; ++index) {
					// getName gives a form like "pkg.R$layout", so element 1 of the split is the
					// bare nested class name.
					String className = classes[index].getName().split("\\$")[1];
					if (className.equals(type)) {
						classType = classes[index];
						break;
					}
				}

				if (classType != null) {
					Field field = classType.getField(name);
					identifier = field.getInt(classType);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return identifier;
	}

	/**
	 * Unlike getIdentifierByType, a null context throws here.
	 */
	public static int getLayoutId(Context context, String layoutName) {
		return context.getResources().getIdentifier(layoutName, "layout",
				context.getPackageName());
	}

	public static int getViewId(Context context, String viewName) {
		return context.getResources().getIdentifier(viewName, "id",
				context.getPackageName());
	}

}
