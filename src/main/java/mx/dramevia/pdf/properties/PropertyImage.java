package mx.dramevia.pdf.properties;

/* Esta clase maneja un imagen con su frame y posicion
 * dentro de un pdf 
 */
public class PropertyImage
{
	/**
	 * Stored directly under key, with no suffix; the frame sits under key + ".frame".
	 */
	String text;// Este campo indica el nombre de la imagen
	PropertyFrame frame;// posicion , ancho , altoi  

	public PropertyImage(String text1, PropertyFrame frame1)
	{
		//el la imagenm el nombre
		text = text1;
		//el frame
		frame = frame1;
	}

	/* Esta clase forma a partir del properties los atributos de la imagen  
	 * Leyendo los datos del Properties
	 */ 
	public PropertyImage(String key, PdfProperty lpdf)
	{
		//Obtiene el nombre de la imagen
		text = lpdf.getProperty(key, "");
		//Lee del properties los datos de frame
		frame = new PropertyFrame(key,lpdf);
	}
	//Retorna los datos del frame de la imagen 
	public PropertyFrame getFrame()
	{
		// May be null if the two-argument constructor was given null; save handles that case.
		return frame;
	}
	//Obtiene el nombre de la imagen
	public String getName()
	{
		return text;
	}

	//establece el nombre de la imagen
	public void setName(String text1)
	{
		text = text1;
	}
	/*
	 * Guarda los datos de la imagen en el properties 
	 */
	public String save(String key, PdfProperty lpdf)
	{
		// An empty or null name removes the key, so a later load reads "" instead of a stale name.
		String value="";
		//Verifica que se haya establecido un nombre  
		if (text!=null&&text.length()>0)
		{
			//establece el nombre de la imagen en la propiedad
			lpdf.setProperty(key, text);
			value =value+key+"="+text+"\n";
		}
		else
		{
			//elimina la imagen del properties
			lpdf.removeProperty(key);
		}
		//verifica que exista el frame para ser guardado en el properties (guardara los datos del frame) 
		if (frame!=null){
			// The frame is stored under key + ".frame", next to the name.
			value = value + frame.save(key, lpdf);
		}
		else{
			//Elimina los datos del frame del properties por que son nulos
			lpdf.removeProperty(key+".frame");
		}
		return value;
	}

	/**
	 * Unlike save, only a frame with positive width and height is included.
	 */
	public String getString(String key)
	{
		String value="";
		if (text!=null&&text.length()>0){
			value= value+"\n"+key+"="+text;
		}
		//verifica que el frame sea valido para ser guardado en el properties (guardara los datos del frame) 
		if (frame!=null&&frame.valid()){
			value= value+"\n"+key +".frame="+frame.getString();			
		}
		
		return value;
	}
}
