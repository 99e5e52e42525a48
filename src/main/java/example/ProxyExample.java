package example;

import java.util.Arrays;

import io.quarkus.hibernate.orm.panache.PanacheEntity;
import io.quarkus.hibernate.orm.panache.PanacheEntity$HibernateProxy$bez48jtu;
import io.quarkus.hibernate.orm.panache.PanacheEntityBase;
import io.quarkus.hibernate.orm.panache.PanacheEntityBase$HibernateProxy$QzO1laK5;
import org.hibernate.proxy.ProxyConfiguration;

// Plays Hibernate's part: creates each proxy, sets an interceptor on it and calls it. The
// interceptor answers from a loaded Book whose id is the first argument.
public class ProxyExample {
  static class Book extends PanacheEntity {
  }

  public static void main(String[] args) {
    Book book = new Book();
    book.id = Long.valueOf(args[0]);
    show("PanacheEntity proxy", new PanacheEntity$HibernateProxy$bez48jtu(), book);
    show("PanacheEntityBase proxy", new PanacheEntityBase$HibernateProxy$QzO1laK5(), book);
  }

  private static <P extends PanacheEntityBase & ProxyConfiguration> void show(
      String name, P proxy, Book book) {
    System.out.println(name + ", before the interceptor: toString -> " + proxy.toString());
    proxy.$$_hibernate_set_interceptor((self, method, arguments) -> {
      System.out.println("  intercepted " + method.getDeclaringClass().getSimpleName() + "."
        + method.getName() + Arrays.toString(arguments));
      try {
        // The proxy stands for the book, so the book answers the call.
        return method.invoke(book, arguments);
      } catch (ReflectiveOperationException failed) {
        throw new IllegalStateException(failed);
      }
    });
    System.out.println(name + ": toString -> " + proxy.toString());
    System.out.println(name + ": equals(book) -> " + proxy.equals(book));
    System.out.println(name + ": hashCode -> " + proxy.hashCode());
  }
}
