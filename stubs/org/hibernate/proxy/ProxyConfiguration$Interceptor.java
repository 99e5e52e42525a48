// Stand-in for Hibernate ORM's ProxyConfiguration.Interceptor, top-level under the $ name that the
// proxies import. The host implements it; each call on a proxy ends here.
package org.hibernate.proxy;

import java.lang.reflect.Method;

public interface ProxyConfiguration$Interceptor {
  Object intercept(Object proxy, Method method, Object[] arguments);
}
