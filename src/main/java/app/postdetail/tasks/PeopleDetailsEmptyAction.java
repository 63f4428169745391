/*
 * Stateless no-argument Kotlin function that does nothing and returns Unit; callers share the
 * single INSTANCE instead of allocating new ones.
 */
package app.postdetail.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PeopleDetailsEmptyAction extends Lambda<Unit> implements Function0<Unit> {
    public static final PeopleDetailsEmptyAction INSTANCE = new PeopleDetailsEmptyAction();

    public PeopleDetailsEmptyAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
