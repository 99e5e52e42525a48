// Stand-in for Hibernate ORM's ProxyConfiguration.InterceptorDispatcher, top-level under the $ name
// that the proxies import.
package org.hibernate.proxy;

import java.lang.reflect.Method;

public class ProxyConfiguration$InterceptorDispatcher {
  // Until the host sets an interceptor, the proxy's own default stands as the answer.
  public static Object intercept(Object instance, Method method, Object[] arguments,
      Object stubValue, ProxyConfiguration$Interceptor interceptor) {
    if (interceptor == null) {
      return stubValue;
    }
    return interceptor.intercept(instance, method, arguments);
  }
}
