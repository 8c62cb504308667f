package mx.dramevia.pdf.properties;

/*
 * Esta clase maneja los labels de un output
 */
public class PropertyLabels
{
	//Cada label es un Texto con sus dimenciones y formato
	PropertyText[] labels;//varios labels   

	//esto recibe cuando se crea un labels solo arecibe un array con labels
	public PropertyLabels(PropertyText[] labels1)
	{
		// The array is kept as given, not copied.
		labels = labels1;
	}

	/*
	 * Carga los labels; este metodo debe recibir una clave para buscar a todos los labels del arrgelo
	 * "campo":"ejemplo" , "campo2"="codigo"
	 * clave="campo"
	 * en el properties esto estara asi:
	 *  campo.labels=1
	 *  campo.label.0.text="ejemplo" ...
	 *  
	 *  en el caso:
	 *  "calle":"Calle Uno", "colonia":"Centro"
	 *  "calle".labels=1
	 *  es porque solo requieren de un label por ende de un texto con formato
	 *  
	 */
	public PropertyLabels(String key, PdfProperty lpdf)
	{	
		//obtiene la cantidad de labels de la PROPIEDAD key.labels
		int labelsno = lpdf.getPropertyInteger(key+".labels", "0");
		// crea un array de TEXT de la dimencion de labels 
		labels =new PropertyText[labelsno];
		// recorre los labels y crea label por cada label
		for (int i = 0 ; i < labelsno ; i++)
		{
			// Each label reads key.label.i.text plus its ".frame" and ".font" entries through
			// PropertyText.
			labels[i] = new PropertyText(key+".label." + i, lpdf);

		}
	}
	
	//establece el array de labels
	public void setLabels(PropertyText[] labels1)
	{
		labels = labels1;
	}

	
	//obtiene la propiedad del label
	public PropertyText[] getLabels()
	{
		return labels;
	}

	/*Guarda los datos del label en el properties
	 * (esto se encarga de llamar al metodo de salvar para que guarde su informacion en el Properties final)
	 *PARA GUARDAR LA INFORMACION NECESITA UNA IDENTIFICADOR EN ESTE CASO key
	 */
	public String save(String key, PdfProperty lpdf)
	{
		// With no array nothing is written, so any count already in lpdf stays as it was.
		if (labels==null){
			return "";
		}
		String value ="";
		//forma el valor de la cantidad de labels de acurdo al tammaño  del array de labels , llave
		lpdf.setProperty(key+".labels", Integer.toString(labels.length));
		// devuelve el identificador y el tammaño de  labels , esto para poder saber despues cuantos labels tiene un campo
		value=value+key+".labels" + "=" + Integer.toString(labels.length) + "\n";
		//hace un ciclo para guardar todos los campos del label en el properties
		//el identicador para cada ciclo sera  key+".label." + i  ( i es el ciclo
		for (int i = 0 ; i < labels.length ; i++)
		{
			// Indices run from 0 and match what the reading constructor expects: for "calle" with
			// one label, the keys are calle.label.0.text, calle.label.0.frame, calle.label.0.font.
			value = value + labels[i].save(key+".label."+i, lpdf);
		}

		return value;
	}

	/* Este metodo nos devuelve el objeto label en un string
	 * "\n"+ITEM.labels=1 \n
	 * ITEM.label.0.text= ... (y su frame y font)
	 * 
	 */
	public String getString(String key)
	{
		// Each label's own lines begin with "\n", so the result starts with a newline and has no
		// trailing one.
		String value = "\n"+key + ".labels=" +Integer.toString(labels.length);
		for (int i = 0 ; i < labels.length ; i++)
		{
			value = value + "\n" + labels[i].getString(key+".label."+Integer.toString(i));
		}
		return value;
	}
}
