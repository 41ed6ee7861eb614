/*
 * Sets up the store page snapin: after base initialization it takes its tab, menu, name and
 * description text from the module resource bundle, then builds its panel.
 */
package com.novell.netmessenger.admin.module;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public class ModuleSnapinStore extends ModuleAdminPageSnapin {
   public boolean initSnapin(InitSnapinInfo info) {
      super.initSnapin(info);

      tabName = ModuleResource.get("ModuleTabName");
      menuName = ModuleResource.get("ModuleMenuNameStore");
      snapin_name = ModuleResource.get("ModuleSnapinStore");
      snapin_description = ModuleResource.get("ModuleSnapinStoreDescription");
      helpID="modulestore";

      // The panel reads info and nsObj, neither of which is assigned in this method.
      thePanel = new ModulePanelStore(this.info, this, nsObj);
      return true;
   }
}
