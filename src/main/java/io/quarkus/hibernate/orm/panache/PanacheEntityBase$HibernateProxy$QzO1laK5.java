/*
 * Stands in for a PanacheEntityBase that may not be loaded yet. Its twelve public or protected
 * overrides (delete, flush, persist, persistAndFlush, isPersistent, getEntityManager, the Object
 * methods and the HibernateProxy accessors) each forward to
 * ProxyConfiguration$InterceptorDispatcher.intercept with this proxy, a cached Method, an argument
 * array and a fallback value. The Methods are resolved once in the static initializer, and a
 * failed lookup aborts class initialization. Every forwarder reads the one interceptor field,
 * which $$_hibernate_set_interceptor must set before calls reach a real interceptor.
 */
package io.quarkus.hibernate.orm.panache;

import java.lang.reflect.Method;

import javax.persistence.EntityManager;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;
import org.hibernate.proxy.ProxyConfiguration$Interceptor;
import org.hibernate.proxy.ProxyConfiguration$InterceptorDispatcher;

// Lazy-loading proxy: every call is handed to the interceptor together with the target method.
public class PanacheEntityBase$HibernateProxy$QzO1laK5 extends PanacheEntityBase
  implements HibernateProxy, ProxyConfiguration {
  /**
   * Null until $$_hibernate_set_interceptor runs; read by every forwarder.
   */
  private ProxyConfiguration$Interceptor $$_hibernate_interceptor;
  /**
   * Each handle is resolved once at class initialization, so every forwarded call passes the same
   * Method object.
   */
  private static final Method toStringMethod;
  private static final Method persistMethod;
  private static final Method getHibernateLazyInitializerMethod;
  private static final Method getEntityManagerMethod;
  private static final Method persistAndFlushMethod;
  private static final Method equalsMethod;
  private static final Method writeReplaceMethod;
  private static final Method cloneMethod;
  private static final Method hashCodeMethod;
  private static final Method deleteMethod;
  private static final Method flushMethod;
  private static final Method isPersistentMethod;

  static {
    try {
      // Resolved on Object, so the interceptor receives Object's toString declaration.
      toStringMethod = Object.class.getMethod("toString");
      persistMethod = PanacheEntityBase.class.getMethod("persist");
      getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
      getEntityManagerMethod = PanacheEntityBase.class.getMethod("getEntityManager");
      persistAndFlushMethod = PanacheEntityBase.class.getMethod("persistAndFlush");
      equalsMethod = Object.class.getMethod("equals", Object.class);
      writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
      // getDeclaredMethod is required because clone is protected on Object and getMethod returns
      // only public members.
      cloneMethod = Object.class.getDeclaredMethod("clone");
      hashCodeMethod = Object.class.getMethod("hashCode");
      deleteMethod = PanacheEntityBase.class.getMethod("delete");
      flushMethod = PanacheEntityBase.class.getMethod("flush");
      isPersistentMethod = PanacheEntityBase.class.getMethod("isPersistent");
    } catch (Throwable thrown) {
      // Because rethrow never returns, the throw keeps the final fields definitely assigned. Any
      // lookup failure propagates out of the static initializer and leaves the class unusable.
      throw rethrow(thrown);
    }
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    // The fallback is null for clone and the other reference or void results, false for
    // isPersistent and equals, and 0 for hashCode.
    return ProxyConfiguration$InterceptorDispatcher.intercept(
      this, cloneMethod, new Object[0], null,
      $$_hibernate_interceptor);
  }

  public void delete() {
    // Whatever the dispatcher returns for a void method is dropped.
    ProxyConfiguration$InterceptorDispatcher.intercept(
      this, deleteMethod, new Object[0], null, $$_hibernate_interceptor);
  }

  public void flush() {
    ProxyConfiguration$InterceptorDispatcher.intercept(
      this, flushMethod, new Object[0], null, $$_hibernate_interceptor);
  }

  public boolean isPersistent() {
    // The Boolean cast and unboxing mean the dispatcher must yield a Boolean for this call.
    return (Boolean) ProxyConfiguration$InterceptorDispatcher.intercept(
       this, isPersistentMethod, new Object[0], false, $$_hibernate_interceptor);
  }

  public void persist() {
    ProxyConfiguration$InterceptorDispatcher.intercept(
      this, persistMethod, new Object[0], null, $$_hibernate_interceptor);
  }

  public EntityManager getEntityManager() {
    return (EntityManager) ProxyConfiguration$InterceptorDispatcher.intercept(
      this, getEntityManagerMethod, new Object[0], null, $$_hibernate_interceptor);
  }

  public void persistAndFlush() {
    ProxyConfiguration$InterceptorDispatcher.intercept(
      this, persistAndFlushMethod, new Object[0], null, $$_hibernate_interceptor);
  }

  @Override
  public String toString() {
    return (String) ProxyConfiguration$InterceptorDispatcher.intercept(
      this, toStringMethod, new Object[0], null, $$_hibernate_interceptor);
  }

  public Object writeReplace() {
    return ProxyConfiguration$InterceptorDispatcher.intercept(
      this, writeReplaceMethod, new Object[0], null, $$_hibernate_interceptor);
  }

  public LazyInitializer getHibernateLazyInitializer() {
    return (LazyInitializer) ProxyConfiguration$InterceptorDispatcher.intercept(
      this, getHibernateLazyInitializerMethod, new Object[0], null, $$_hibernate_interceptor);
  }

  @Override
  public boolean equals(Object other) {
    // other travels at index 0 of the argument array; every other forwarder passes an empty array.
    return (Boolean) ProxyConfiguration$InterceptorDispatcher.intercept(
       this, equalsMethod, new Object[]{other}, false, $$_hibernate_interceptor);
  }

  @Override
  public int hashCode() {
    // The result must be an Integer, because it is cast and unboxed to int.
    return (Integer) ProxyConfiguration$InterceptorDispatcher.intercept(
       this, hashCodeMethod, new Object[0], 0, $$_hibernate_interceptor);
  }

  public void $$_hibernate_set_interceptor(ProxyConfiguration$Interceptor interceptor) {
    // An unsynchronized field write; a second call replaces the interceptor for every later call.
    $$_hibernate_interceptor = interceptor;
  }

  // Rethrows any throwable unchanged without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is erased, so the cast performs no check. Returning RuntimeException only lets callers
    // write throw rethrow(...).
    throw (T) thrown;
  }
}
