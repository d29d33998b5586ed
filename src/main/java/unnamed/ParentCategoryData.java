/*
 * Holder whose data object is a ParentCategoryList, stored under the key PROP_PCTGL_KNM. The list
 * is built on creation from the resource strings parent.category0.name, parent.category1.name and
 * onward.
 */
package unnamed;

import app.io.data.AppDataObject;

import bank.category.ParentCategoryList;

public class ParentCategoryData extends DataObjectHolder
{
    public ParentCategoryData(AppSettings mainContext, AdminContext adminCont) 
    { 
        super(mainContext, adminCont); 
    }
    
    public ParentCategoryList getParentCategoryList() 
    { 
        return (ParentCategoryList)store.getDataObject(getDataKey()); 
    }
    
    public AppDataObject newDataObject() 
    {
        return loadParentCategories(); 
    }
    
    private ParentCategoryList loadParentCategories()
    {
        ParentCategoryList list = new ParentCategoryList();
        String category;
        // Indexes are read in order until the first missing or empty name. With names at 0 and 1
        // but none at 2, the list gets two categories; a gap at 1 hides every later name.
        for (int i = 0; true; ++i)
        {
            category = app.getResourceString("parent.category" +i+"."+"name");
            if (category == null || category.length() == 0)
            {
                return list;
            }
            list.findCategory(category, true);
        }
    }

    public String getDataKey() { return "PROP_PCTGL_KNM"; }
}
