/*
 * Checks the two Panache proxy classes from the package they share: once an interceptor is set,
 * each entity, Object and HibernateProxy method on a proxy goes to that interceptor, and its
 * result comes back unchanged. The interceptor records what it received in the fields and returns
 * whatever `answer` holds. `assertCall` sets that answer, makes one call and compares the records.
 * Before any interceptor is set, each method instead returns a fixed default.
 */
package io.quarkus.hibernate.orm.panache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import javax.persistence.EntityManager;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;
import org.junit.jupiter.api.Test;

// In the proxies' package, so that their protected clone can be called.
class HibernateProxyTest {
  /**
   * Shared between the interceptor lambda and assertCall; these fields carry each call's data from
   * the proxy back to the assertions.
   */
  private Object seenProxy;
  private Method seenMethod;
  private Object[] seenArguments;
  private Object answer;

  @Test
  void panacheEntityProxyHandsEveryCallToTheInterceptor() throws Exception {
    PanacheEntity$HibernateProxy$bez48jtu proxy = new PanacheEntity$HibernateProxy$bez48jtu();
    // PanacheEntity declares its own toString, so the intercepted Method names that class rather
    // than Object.
    assertEveryCall(proxy, proxy::clone, PanacheEntity.class);
  }

  @Test
  void panacheEntityBaseProxyHandsEveryCallToTheInterceptor() throws Exception {
    PanacheEntityBase$HibernateProxy$QzO1laK5 proxy = new PanacheEntityBase$HibernateProxy$QzO1laK5();
    // toString is inherited here, so the intercepted Method is Object's.
    assertEveryCall(proxy, proxy::clone, Object.class);
  }

  @Test
  void callsBeforeTheInterceptorIsSetGetTheDefaults() throws Exception {
    PanacheEntity$HibernateProxy$bez48jtu entity = new PanacheEntity$HibernateProxy$bez48jtu();
    assertDefaults(entity, entity::clone);
    PanacheEntityBase$HibernateProxy$QzO1laK5 base = new PanacheEntityBase$HibernateProxy$QzO1laK5();
    assertDefaults(base, base::clone);
  }

  /**
   * Sets the recording interceptor once, then runs every proxied method through assertCall, each
   * with its own answer.
   */
  private <P extends PanacheEntityBase & HibernateProxy & ProxyConfiguration> void assertEveryCall(
      P proxy, Callable<Object> clone, Class<?> toStringDeclarer) throws Exception {
    proxy.$$_hibernate_set_interceptor((self, method, arguments) -> {
      seenProxy = self;
      seenMethod = method;
      seenArguments = arguments;
      return answer;
    });
    // A JDK proxy whose methods all return null; it only provides an EntityManager instance that
    // assertSame can tell apart.
    EntityManager entityManager = (EntityManager) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[]{EntityManager.class}, (p, m, a) -> null);
    // Empty anonymous implementation, needed only as a distinct object to return.
    LazyInitializer lazyInitializer = new LazyInitializer() {};
    Object other = new Object();

    assertCall(proxy, null, () -> { proxy.persist(); return null; }, PanacheEntityBase.class, "persist");
    assertCall(proxy, null, () -> { proxy.persistAndFlush(); return null; },
      PanacheEntityBase.class, "persistAndFlush");
    assertCall(proxy, null, () -> { proxy.delete(); return null; }, PanacheEntityBase.class, "delete");
    assertCall(proxy, null, () -> { proxy.flush(); return null; }, PanacheEntityBase.class, "flush");
    assertCall(proxy, true, proxy::isPersistent, PanacheEntityBase.class, "isPersistent");
    assertCall(proxy, entityManager, proxy::getEntityManager,
      PanacheEntityBase.class, "getEntityManager");
    assertCall(proxy, "Book<7>", proxy::toString, toStringDeclarer, "toString");
    // The only call with an argument; for the others the empty varargs array must match, so a
    // proxy passing null instead of an empty array fails.
    assertCall(proxy, true, () -> proxy.equals(other), Object.class, "equals", other);
    assertCall(proxy, 42, proxy::hashCode, Object.class, "hashCode");
    assertCall(proxy, other, clone, Object.class, "clone");
    assertCall(proxy, other, proxy::writeReplace, HibernateProxy.class, "writeReplace");
    assertCall(proxy, lazyInitializer, proxy::getHibernateLazyInitializer,
      HibernateProxy.class, "getHibernateLazyInitializer");
  }

  // Makes the call with the interceptor set to give this answer, then checks what passed.
  private void assertCall(Object proxy, Object answer, Callable<Object> call,
      Class<?> declarer, String name, Object... arguments) throws Exception {
    this.answer = answer;
    // Cleared so that a proxy skipping the interceptor cannot pass on the previous call's record.
    seenProxy = null;
    // Same, not equal: the answer must be the interceptor's own object (boxed true and 42 are cached).
    assertSame(answer, call.call());
    assertSame(proxy, seenProxy);
    assertEquals(declarer, seenMethod.getDeclaringClass());
    assertEquals(name, seenMethod.getName());
    assertArrayEquals(arguments, seenArguments);
  }

  /**
   * Without an interceptor, the void methods must simply return, and the others give false, null
   * or 0.
   */
  private <P extends PanacheEntityBase & HibernateProxy> void assertDefaults(
      P proxy, Callable<Object> clone) throws Exception {
    proxy.persist();
    proxy.persistAndFlush();
    proxy.delete();
    proxy.flush();
    assertFalse(proxy.isPersistent());
    assertNull(proxy.getEntityManager());
    assertNull(proxy.toString());
    // False even for the proxy itself, because the default answer replaces the usual identity
    // check.
    assertFalse(proxy.equals(proxy));
    assertEquals(0, proxy.hashCode());
    assertNull(clone.call());
    assertNull(proxy.writeReplace());
    assertNull(proxy.getHibernateLazyInitializer());
  }
}
