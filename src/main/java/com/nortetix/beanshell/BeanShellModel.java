package com.nortetix.beanshell;

import groovy.lang.Binding;

/**
 * What the plug-in's scripts share: the class loader that resolves their classes, the fmpro API,
 * and the binding of the last call.
 */
public class BeanShellModel {
   private final ClassLoader classLoader;
   private final FMPro fmpro;
   private Binding binding;

   public BeanShellModel(BeanShellPlugin plugin) {
      // Script classes are resolved through the loader that loaded the plug-in, so they see the
      // same classes as the plug-in.
      classLoader = plugin.getClass().getClassLoader();
      fmpro = new FMPro(plugin);
   }

   public ClassLoader getClassLoader() {
      return classLoader;
   }

   public FMPro getFmpro() {
      return fmpro;
   }

   public void setBinding(Binding binding) {
      this.binding = binding;
   }

   /**
    * Drops the variables that the previous call left in its binding.
    */
   public void clearOldVariables() {
      // The binding is null until setBinding is first called, and then there is nothing to clear.
      if(binding != null)
         binding.getVariables().clear();
   }
}
