package app.di;

import g.a.a.b.a;

/**
 * Base of the activity-retained component.
 */
public abstract class FragmentComponentBase implements a, g.a.a.c.c.a.a_2, g.a.a.c.c.c.c_2, g.a.b.a {
}
