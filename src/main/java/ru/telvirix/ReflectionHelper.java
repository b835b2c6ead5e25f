/*
 * Picks a reflection factory once, when the class loads: the full implementation looked up by name
 * if it loads and casts, else a plain ReflectionFactory. kotlinClassOf wraps a Java class in a new
 * ClassReference.
 */
package ru.telvirix;

import kotlin.reflect.KClass;

public abstract class ReflectionHelper {
   public static final ReflectionFactory factory;
   public static final KClass[] emptyKClasses = new KClass[0];

   public static ClassReference kotlinClassOf(Class printStackTrace) {
      factory.getClass();
      return new ClassReference(printStackTrace);
   }

   static {
      ReflectionFactory factoryAndroid = null;

      // Falls back to the basic factory when the full implementation is unavailable
      try {

         // Each of the four caught exceptions below leaves factoryAndroid null, so class loading
         // carries on without the full implementation.
         factoryAndroid = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();

      } catch (ClassCastException exceptionClassCast) {
         // no-op
      } catch (ClassNotFoundException ignored) {
         // no-op
      } catch (InstantiationException ignored) {
         // no-op
      } catch (IllegalAccessException ignored) {
         // no-op
      }

      factory = factoryAndroid == null ? new ReflectionFactory() : factoryAndroid;
   }
}
