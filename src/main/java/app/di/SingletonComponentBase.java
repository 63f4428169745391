package app.di;

import g.a.b.a;

/**
 * Base of the application-wide component.
 */
public abstract class SingletonComponentBase implements AppInjector, g.a.a.c.c.c.a, a {
}
