package app.di;

import g.a.b.a;

/**
 * Base of the view model component.
 */
public abstract class ActivityRetainedComponentBase implements g.a.a.c.b.d_2.b, a {
}
