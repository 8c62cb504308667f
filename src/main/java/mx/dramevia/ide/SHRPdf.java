/*
 * Empty interface in the ide package that declares no methods.
 */
package mx.dramevia.ide;

public interface SHRPdf 
   { 
   }
