package mx.dramevia.pdf.properties;

/*
 * Esta clase maneja los frames de un output
 */
public class PropertyFrames
{
	PropertyFrame[] frames;//varios frames

 
	public PropertyFrames(PropertyFrame[] frames1)
	{
		frames = frames1;

	}

	/** Esta clase forma a partir de las propiedades de la clase PdfProperty los frames
	 * ...
	 * <property[NAME.frames=1] //este dato es leido desde el properties de configuracion
	 * <property[NAME.frame.0.frame=100,100,200,200,negro,blanco] //este dato es leido desde el properties de configuracion
	 * </property>
	 */
	public PropertyFrames(String key, PdfProperty lpdf)
	{
		// A missing count reads as 0, giving an empty array rather than null.
		int framesno = lpdf.getPropertyInteger(key+".frames", "0");
		// crea un array de FRAME de la dimencion de frames 
		frames =new PropertyFrame[framesno];
		// recorre los frames y crea un frame por cada uno
		for (int i = 0 ; i < framesno ; i++)
		{
			// Each frame gets key ".frame.i", and PropertyFrame appends ".frame" again, giving
			// "NAME.frame.0.frame" as in the example above.
			frames[i] = new PropertyFrame(key+".frame." + i, lpdf);

		}
	}
	
	//cantidad de frames
	public int getSize(){
		// frames can only be null when the array constructor or setFrames was given null.
		if (frames==null)
			return 0;
		
		return frames.length;
	}
	
	// retorna los frames orgnizados en un arrray
	public PropertyFrame[] getFrames()
	{
		return frames;
	}
	// establece los frames
	public void setFrames(PropertyFrame[] frames1)
	{
		frames = frames1;
	}

	/*Guarda los datos del frame en el properties
	 * (esto se encarga de llamar al PropertyFrame para que guarde su informacion en el Properties final)
	 */
	public String save(String key, PdfProperty lpdf)
	{
		// With no array nothing is written, so the count already in lpdf stays as it was.
		if (frames==null){
			return "";
		}
		String value ="";

		// The count is written before the frames so the reading constructor knows how many indices
		// to load.
		lpdf.setProperty(key+".frames", Integer.toString(frames.length));
		value=value+key+".frames" + "=" + Integer.toString(frames.length) + "\n";
		//hace un ciclo para guardar todos los campos del frame en el properties
		for (int i = 0 ; i < frames.length ; i++)
		{
			value = value + frames[i].save(key+".frame."+i, lpdf);
		}

		return value;
	}

	//convierte el frames en un String  
	public String getString(String key)
	{
		
		// Every frame is listed, including ones with zero size.
		String value = "\n"+key + ".frames=" +Integer.toString(frames.length);
		for (int i = 0 ; i < frames.length ; i++)
		{
			value=value+"\n"+key + ".frame." + Integer.toString(i)+".frame="+ frames[i].getString();
		}
		return value;
	}

}
