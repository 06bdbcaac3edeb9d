package ads;
public final class ServiceRegistry { public static Object getClock() { return null; } }
