package unnamed;

import javax.swing.JToolBar;

/**
 * Category menu support (PROP_MSCA_CMS) of both frames: the category, wildcard and parent category
 * actions, the openers of their dialogs, the panels' toolbars, and the bank transaction panel's
 * switch between parent category and category totals (the CategorySwitcher).
 */
public class CategoryMenuSupport extends MenuSupport {

    private static final String[] CATEGORY_KEYS = { "CMS_ACA", "CMS_ECA", "CMS_DCA" };
    private static final String[] WILDCARD_KEYS = { "CMS_AWA", "CMS_EWA", "CMS_DWA" };
    private static final String[] PARENT_CATEGORY_KEYS = { "CMS_APCA", "CMS_EPCA", "CMS_DPCA" };
    private static final String[] TOTALS_KEYS = { "CMS_VPCTA", "CMS_VCTA" };

    public CategoryMenuSupport(AppSettings properties, ActionComponentRegistry items, ActionRegistry actions) {
        super(properties, items, actions);
    }

    public void initialize() {
        register("CMS_CMA", ShowMaintenanceDialogAction.class, "Categories16.gif", true);
        register("CMS_PCMA", CategoryMaintenanceAction.class, "ParentCategories16.gif", true);

        register("CMS_ACA", CategoryAddAction.class, "Add16.gif", true);
        register("CMS_ECA", CategoryEditAction.class, "Edit16.gif", true);
        register("CMS_DCA", DeleteCategoryAction.class, "Delete16.gif", true);

        register("CMS_AWA", AddWildcardAction.class, "Add16.gif", true);
        register("CMS_EWA", EditWildcardAction.class, "Edit16.gif", true);
        register("CMS_DWA", DeleteWildcardAction.class, "Delete16.gif", true);

        register("CMS_APCA", ParentCategoryAddAction.class, "Add16.gif", true);
        register("CMS_EPCA", ParentCategoryEditAction.class, "Edit16.gif", true);
        register("CMS_DPCA", ParentCategoryDeleteAction.class, "Delete16.gif", true);

        register("CMS_VPCTA", ParentTotalsSelectAction.class, "ViewSummary16.gif", true);
        register("CMS_VCTA", CategoryTotalsSelectAction.class, "ViewDetail16.gif", true);

        addMenuItem("CategoriesMaintain", "CMS_CMA");
        addMenuItem("CategoriesParent", "CMS_PCMA");
        addToolBarButton("ToolBarCategoriesMaintain", "CMS_CMA");
    }

    /** start() = initialize(), the name the loan frame calls. */
    public void start() {
        initialize();
    }

    /** Toolbar of CategoryListPanel: add, edit, delete category. */
    public JToolBar getCategoryToolBar() {
        return createToolBar(CATEGORY_KEYS);
    }

    /** Toolbar of CategoryWildcardPanel: add, edit, delete wildcard. */
    public JToolBar getWildcardToolBar() {
        return createToolBar(WILDCARD_KEYS);
    }

    /** Toolbar of CategoryManagerPanel: add, edit, delete parent category. */
    public JToolBar getParentCategoryToolBar() {
        return createToolBar(PARENT_CATEGORY_KEYS);
    }

    /** Toolbar beside the bank transaction panel's category totals: parent categories or categories. */
    public JToolBar getToolBar() {
        return createToolBar(TOTALS_KEYS);
    }

    public MouseTracker getTracker() {
        return createTracker(TOTALS_KEYS);
    }
}
