/*
 * Stateless no-argument Kotlin function that does nothing and returns Unit; callers share the
 * single INSTANCE instead of allocating new ones.
 */
package app.postdetail.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PropertyDetailsEmptyAction extends Lambda<Unit> implements Function0<Unit> {
    public static final PropertyDetailsEmptyAction INSTANCE = new PropertyDetailsEmptyAction();

    public PropertyDetailsEmptyAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
