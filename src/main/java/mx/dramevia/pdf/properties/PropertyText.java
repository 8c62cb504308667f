package mx.dramevia.pdf.properties;

/*
 * Esta clase guarda el texto con su formato(frame) 
 * es lo minimo que requiere un texto para ser IMPRESO EN UN DOCUMENTO PDF
 */
public class PropertyText
{
	String text;// Aqui va el texto
	PropertyFrame frame;// posicion , ancho , altoi  
	PropertyFont font;// formato de letra 

	public PropertyText(String text1, PropertyFrame frame1, PropertyFont font1)
	{
		text = text1;
		frame = frame1;
		font = font1;
	}

	/* Esta clase forma a partir del properties los atributos del texto 
	 * leyendo los datos del Properties
	 */ 
	public PropertyText(String key, PdfProperty lpdf)
	{
		// Missing text reads as "", which save treats the same as no text and removes.
		text = lpdf.getProperty(key+".text", "");
		// Frame and font share this key; each adds its own suffix (".frame", ".font").
		frame = new PropertyFrame(key,lpdf);
		font = new PropertyFont(key,lpdf);
	}
	//Retorna los datos del frame de el texto 
	public PropertyFrame getFrame()
	{
		return frame;
	}

	//Obtiene la fuente
	public PropertyFont getFont()
	{
		return font;
	}

	//Obtiene el texto
	public String getText()
	{
		return text;
	}

	//establece el frame tamaño de la caja
	public void setFrame(PropertyFrame frame1)
	{
		frame = frame1;
	}

	//establece el formato de la letra
	public void setFont(PropertyFont font1)
	{
		font = font1;
	}

	//establece el texto
	public void setText(String text1)
	{
		text = text1;
	}
	/*
	 * Guarda los datos de el texto para reconstruir objeto de text en el properties 
	 */
	public String save(String key, PdfProperty lpdf)
	{
		// Each part is either written or removed, so a saved object leaves no leftover text, frame
		// or font entries from a previous save.
		String value="";
		//Verifica que se haya establecido un texto  
		if (text!=null&&text.length()>0)
		{
			//establece el texto en la propiedad
			lpdf.setProperty(key+".text", text);
			value =value+key+".text="+text+"\n";
			System.out.println("save:"+key+".text"+"="+text);
		}
		else
		{
			//elimina el texto del properties
			lpdf.removeProperty(key+".text");
		}
		//verifica que exista el frame para ser guardado en el properties (guardara los datos del frame) 
		if (frame!=null){
			// The frame is stored under key + ".frame" and the font under key + ".font".
			value = value  + frame.save(key, lpdf);
		}else{				
			//Elimina los datos del frame del properties por que son nulos
			lpdf.removeProperty(key+".frame");
		}
		//verifica que exista la fuente para ser guardada en el properties (guardara los datos de la fuente) 
		if (font!=null){
			value = value + font.save(key, lpdf);
		}else{
			//Elimina los datos de la FUENTE del properties por que son nulos
			lpdf.removeProperty(key+".font");
		}
		return value;
	}

	/**
	 * Only non-empty text, a frame with positive size and a font that passes valid() are listed.
	 */
	public String getString(String key)
	{
		String value="";
		if (text!=null&&text.length()>0){
			value= value+"\n"+key+".text="+text;
		}
		//verifica que el frame sea valido para ser guardado en el properties (guardara los datos del frame) 
		if (frame!=null&&frame.valid()){
			value= value+"\n"+key +".frame="+frame.getString();			
		}
		if (font!=null&&font.valid()){
			value= value+"\n"+key +".font="+font.getString();			
		}
		return value;
	}
}
