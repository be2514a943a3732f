package com.brabeza;

/**
 * One resource of the project.
 */
public class DataRecord {
   private final String resource;

   public DataRecord(String resource) {
      this.resource = resource;
   }

   public String getResource() {
      return resource;
   }
}
