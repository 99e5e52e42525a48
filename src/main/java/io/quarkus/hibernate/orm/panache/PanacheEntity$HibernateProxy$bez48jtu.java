/*
 * Stands in for a PanacheEntity whose state may not be loaded yet. Each overridden method
 * (Object's equals, hashCode, toString and clone, the PanacheEntityBase persistence calls, and the
 * HibernateProxy accessors) forwards to ProxyConfiguration$InterceptorDispatcher.intercept. It
 * passes this proxy, a Method resolved once in the static initializer, the call's arguments and a
 * fallback value. Every forwarder reads the one interceptor field that
 * $$_hibernate_set_interceptor fills, so calls made before that setter runs reach the dispatcher
 * with a null interceptor.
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
public class PanacheEntity$HibernateProxy$bez48jtu extends PanacheEntity
  implements HibernateProxy, ProxyConfiguration {
  /**
   * Only $$_hibernate_set_interceptor writes this field, so it stays null until that setter is
   * called.
   */
  private ProxyConfiguration$Interceptor $$_hibernate_interceptor;
  /**
   * These Method handles are resolved once, when the class initializes, and reused on every call,
   * so forwarding needs no reflection lookup per call.
   */
  private static final Method persistMethod;
  private static final Method getHibernateLazyInitializerMethod;
  private static final Method toStringMethod;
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
      persistMethod = PanacheEntityBase.class.getMethod("persist");
      getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
      // Looked up on PanacheEntity rather than Object, so the interceptor receives whichever
      // public toString that class exposes, whether declared or inherited.
      toStringMethod = PanacheEntity.class.getMethod("toString");
      getEntityManagerMethod = PanacheEntityBase.class.getMethod("getEntityManager");
      persistAndFlushMethod = PanacheEntityBase.class.getMethod("persistAndFlush");
      equalsMethod = Object.class.getMethod("equals", Object.class);
      writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
      // Object.clone is protected, and getMethod finds only public methods, so getDeclaredMethod
      // is needed to resolve it.
      cloneMethod = Object.class.getDeclaredMethod("clone");
      hashCodeMethod = Object.class.getMethod("hashCode");
      deleteMethod = PanacheEntityBase.class.getMethod("delete");
      flushMethod = PanacheEntityBase.class.getMethod("flush");
      isPersistentMethod = PanacheEntityBase.class.getMethod("isPersistent");
    } catch (Throwable thrown) {
      // rethrow never returns normally. Writing throw makes this catch branch end abruptly, which
      // keeps every final field definitely assigned. Any lookup failure leaves the static
      // initializer and makes the class fail to initialize.
      throw rethrow(thrown);
    }
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    // The fourth argument follows the return type: null here and for each void or reference
    // result, false for the two boolean methods, and 0 for hashCode.
    return ProxyConfiguration$InterceptorDispatcher.intercept(
      this, cloneMethod, new Object[0], null, $$_hibernate_interceptor);
  }

  public void delete() {
    // Void forwarders ignore whatever the dispatcher returns.
    ProxyConfiguration$InterceptorDispatcher.intercept(
      this, deleteMethod, new Object[0], null, $$_hibernate_interceptor);
  }

  public void flush() {
    ProxyConfiguration$InterceptorDispatcher.intercept(
      this, flushMethod, new Object[0], null, $$_hibernate_interceptor);
  }

  public boolean isPersistent() {
    // The result is cast to Boolean and then unboxed, so the dispatcher must hand back a Boolean
    // for this method.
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
    // equals is the only forwarder with an argument: other goes at index 0 of the array so the
    // interceptor can replay the call with it.
    return (Boolean) ProxyConfiguration$InterceptorDispatcher.intercept(
       this, equalsMethod, new Object[]{other}, false, $$_hibernate_interceptor);
  }

  @Override
  public int hashCode() {
    // Cast to Integer and unboxed to int, so the dispatcher must return an Integer here.
    return (Integer) ProxyConfiguration$InterceptorDispatcher.intercept(
       this, hashCodeMethod, new Object[0], 0, $$_hibernate_interceptor);
  }

  public void $$_hibernate_set_interceptor(ProxyConfiguration$Interceptor interceptor) {
    // A plain, unsynchronized write; calling it again swaps the interceptor for all later calls.
    $$_hibernate_interceptor = interceptor;
  }

  // Rethrows any throwable unchanged without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so no cast check happens. The declared RuntimeException return type
    // exists only so callers can write throw rethrow(...).
    throw (T) thrown;
  }
}
