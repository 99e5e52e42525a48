// Stand-in for Hibernate ORM's ProxyConfiguration: how the host hands a proxy its interceptor.
package org.hibernate.proxy;

public interface ProxyConfiguration {
  void $$_hibernate_set_interceptor(ProxyConfiguration$Interceptor interceptor);
}
