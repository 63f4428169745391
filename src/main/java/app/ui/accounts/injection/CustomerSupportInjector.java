/*
 * Injection entry point that the generated component provides for CustomerSupportActivity.
 */
package app.ui.accounts.injection;

import com.obnozo.ui.activity.accounts.CustomerSupportActivity;

public interface CustomerSupportInjector {
    void injectCustomerSupport(CustomerSupportActivity customerSupportActivity);
}
