// Stand-in for Hibernate ORM's HibernateProxy: only the members the proxies look up. hibernate-core
// stays off the class path because its nested ProxyConfiguration types can't be named by the
// top-level $ names that the proxies import.
package org.hibernate.proxy;

public interface HibernateProxy {
  Object writeReplace();

  LazyInitializer getHibernateLazyInitializer();
}
