// Stand-in for Hibernate ORM's LazyInitializer: the proxies use it only as a return type.
package org.hibernate.proxy;

public interface LazyInitializer {
}
